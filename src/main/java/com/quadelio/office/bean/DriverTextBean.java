/*
 * Maps a recognized driver's license, with Gson filling each field from the JSON key in its
 * SerializedName annotation, and joins the validity start and end into one string.
 */
package com.quadelio.office.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DriverTextBean extends DetectBasicBean {
    public WordsResult words_result;
    public int words_result_num;

    public static class WordsResult {
        @SerializedName("证号")
        public WordsBean idNumber;
        @SerializedName("姓名")
        public WordsBean name;
        @SerializedName("性别")
        public WordsBean gender;
        @SerializedName("国籍")
        public WordsBean nation;
        @SerializedName("出生日期")
        public WordsBean birthday;
        @SerializedName("住址")
        public WordsBean address;
        @SerializedName("准驾车型")
        public WordsBean carType;
        @SerializedName("有效期限")
        public WordsBean expiredStart;
        @SerializedName("至")
        public WordsBean expiredTo;
        @SerializedName("初次领证日期")
        public WordsBean firstSignDate;

        /**
         * Joins the two parts with a hyphen, so start A and end B give A-B, and an empty end gives
         * A-; a null expiredStart or expiredTo throws NullPointerException.
         */
        public String getExpiredTime() {
            return expiredStart.getWords() + "-" + expiredTo.getWords();
        }
    }

    public static class WordsBean {
        public String words;

        /**
         * Null or empty text becomes an empty string.
         */
        public String getWords() {
            return TextUtils.isEmpty(words) ? "" : words;
        }
    }
}
