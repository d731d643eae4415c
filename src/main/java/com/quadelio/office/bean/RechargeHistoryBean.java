/*
 * Wraps the list of past recharge records.
 */
package com.quadelio.office.bean;

import java.util.List;

public class RechargeHistoryBean {

    public List<RechargeHistoryItem> list;
}
