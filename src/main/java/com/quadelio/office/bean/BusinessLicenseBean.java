/*
 * Maps a recognized business license, with Gson filling each WordsResult field from the JSON key
 * named in its SerializedName annotation.
 */
package com.quadelio.office.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BusinessLicenseBean extends DetectBasicBean {

    public WordsResult words_result;

    public static class WordsResult {
        @SerializedName("单位名称")
        public WordsBean companyName; // 营业执照-单位名称
        @SerializedName("法人")
        public WordsBean legalPerson; // 营业执照-法人
        @SerializedName("地址")
        public WordsBean address; // 营业执照-地址
        @SerializedName("证件编号")
        public WordsBean cardNumber; // 营业执照-证件编号
        @SerializedName("成立日期")
        public WordsBean establishDate; // 营业执照-成立日期
        @SerializedName("社会信用代码")
        public WordsBean socialCreditCode; // 营业执照-社会信用代码
        @SerializedName("有效期")
        public WordsBean duration; // 营业执照-有效期
    }

    public static class WordsBean {
        public String words; // 识别文字信息

        /**
         * Null or empty text comes back as an empty string, but a missing field object such as
         * companyName is itself still null.
         */
        public String getWords() {
            return TextUtils.isEmpty(words) ? "" : words;
        }
    }
}
