/*
 * Outcome of one detection: raw JSON, extracted content, success flag and content type.
 */
package com.quadelio.office.bean;

public class DetectResult {
    public String jsonText;
    public String detectContent;
    public boolean detectSuccess;
    public String contentType;
}
