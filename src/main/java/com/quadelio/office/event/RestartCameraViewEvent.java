/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.quadelio.office.event;

public class RestartCameraViewEvent {

    public RestartCameraViewEvent() {
    }
}
