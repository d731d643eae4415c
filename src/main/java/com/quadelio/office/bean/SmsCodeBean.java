/*
 * Carries an SMS verification code string.
 */
package com.quadelio.office.bean;

public class SmsCodeBean {

    public String smsCode;
}
