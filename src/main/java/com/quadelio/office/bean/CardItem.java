/*
 * Pairs a title with an image resource id for one card entry.
 */
package com.quadelio.office.bean;

public class CardItem {
    public String title;
    public int imgRes;

    public CardItem(String title, int imgRes) {
        this.title = title;
        this.imgRes = imgRes;
    }
}
