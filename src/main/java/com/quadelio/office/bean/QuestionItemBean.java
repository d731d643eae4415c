/*
 * One selectable question entry with its display order, title and current selection state.
 */
package com.quadelio.office.bean;

public class QuestionItemBean {

    public int order;
    public String title;
    public boolean selected;

    public QuestionItemBean(int order, String title, boolean selected) {
        this.order = order;
        this.title = title;
        this.selected = selected;
    }
}
