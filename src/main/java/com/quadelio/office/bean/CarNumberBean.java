/*
 * License plate recognition result: one object holding the plate's color and number.
 */
package com.quadelio.office.bean;

public class CarNumberBean extends DetectBasicBean {
    public CarSimple words_result;

    public static class CarSimple {
        public String color; // 识别结果字段值
        public String number; // 识别结果字段文字信息
    }
}
