/*
 * Carries the URL of an exported file.
 */
package com.quadelio.office.bean;

public class ExportBean {

    public String fileUrl;
}
