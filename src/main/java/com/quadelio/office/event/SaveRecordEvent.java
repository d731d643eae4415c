/*
 * Event payload holding one public string code, set by the constructor.
 */
package com.quadelio.office.event;

public class SaveRecordEvent {

    public String code;

    public SaveRecordEvent(String code) {
        this.code = code;
    }
}
