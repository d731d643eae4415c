/*
 * Holds a recognized bank card, with its number and bank name, and a numeric type code that
 * getBankCardType turns into a display label.
 */
package com.quadelio.office.bean;

public class BankCardBean extends DetectBasicBean {
    public ResultBean result;

    public static class ResultBean {
        public String bank_card_number;
        public String bank_name;
        public int bank_card_type; //银行卡类型，0:不能识别; 1:借记卡; 2: 信用卡

        /**
         * Any code other than 0, 1 or 2 falls through to an empty string.
         */
        public String getBankCardType() {
            if (bank_card_type == 0) {
                return "不能识别";
            } else if (bank_card_type == 1) {
                return "借记卡";
            } else if (bank_card_type == 2) {
                return "信用卡";
            }
            return "";
        }
    }
}
