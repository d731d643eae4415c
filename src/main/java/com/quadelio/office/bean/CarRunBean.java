/*
 * Maps a recognized vehicle license, with Gson matching each WordsResult field to the JSON key
 * given in its SerializedName annotation.
 */
package com.quadelio.office.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CarRunBean extends DetectBasicBean {
    public WordsResult words_result;
    /**
     * Count reported next to words_result; it is stored as received and is not compared with the
     * fields that were filled.
     */
    public int words_result_num;

    public static class WordsResult {
        @SerializedName("品牌型号")
        public WordsBean brand;
        @SerializedName("号牌号码")
        public WordsBean carNumber;
        @SerializedName("所有人")
        public WordsBean owner;
        @SerializedName("住址")
        public WordsBean address;
        @SerializedName("使用性质")
        public WordsBean useType;
        @SerializedName("车辆识别代号")
        public WordsBean code;
        @SerializedName("注册日期")
        public WordsBean registerDate;
        @SerializedName("发证日期")
        public WordsBean signDate;
        @SerializedName("发动机号码")
        public WordsBean engineNumber;
        @SerializedName("车辆类型")
        public WordsBean carType;
    }

    public static class WordsBean {
        public String words;

        /**
         * Turns null or empty text into an empty string; a WordsBean field left null by Gson still
         * needs its own check.
         */
        public String getWords() {
            return TextUtils.isEmpty(words) ? "" : words;
        }
    }
}
