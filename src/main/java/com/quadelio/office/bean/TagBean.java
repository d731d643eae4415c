/*
 * A label with an optional content type and a selection flag; the one-argument constructor leaves
 * contentType null.
 */
package com.quadelio.office.bean;

public class TagBean {

    public boolean isSelected;
    public String label;
    public String contentType;

    public TagBean(String label) {
        this.label = label;
    }

    public TagBean(String label, String contentType) {
        this.label = label;
        this.contentType = contentType;
    }
}
