/*
 * Event payload holding a record id and its content type, set once by the constructor.
 */
package com.quadelio.office.event;

public class DeleteRecordEvent {

    public String id;

    public String contentType;

    public DeleteRecordEvent(String id, String contentType) {
        this.id = id;
        this.contentType = contentType;
    }
}
