/*
 * One recharge record: order, user, coins, price, title, payment type and time.
 */
package com.quadelio.office.bean;

public class RechargeHistoryItem {

    public String orderId;
    public String time;
    public String userId;
    public String coin;
    public String price;
    public String title;
    public String payType;
}
