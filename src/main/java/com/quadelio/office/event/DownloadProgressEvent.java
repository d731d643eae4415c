/*
 * Event payload holding a single integer progress value, set by the constructor.
 */
package com.quadelio.office.event;

public class DownloadProgressEvent {

    public int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }
}
