/*
 * One history entry: id, time, content type and content.
 */
package com.quadelio.office.bean;

public class RecordItem {

    public String id;
    public String time;
    public String contentType;
    public String content;
}
