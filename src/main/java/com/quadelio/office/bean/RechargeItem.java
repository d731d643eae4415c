/*
 * One recharge option pairing a coin amount with its price, plus a flag marking the chosen option.
 */
package com.quadelio.office.bean;

public class RechargeItem {

    public String coin;
    public String price;
    public boolean selected;

    public RechargeItem(String coin, String price, boolean selected) {
        this.coin = coin;
        this.price = price;
        this.selected = selected;
    }
}
