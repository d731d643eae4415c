/*
 * Maps a recognized identity card, with Gson filling each WordsResult field from the JSON key
 * named in its SerializedName annotation.
 */
package com.quadelio.office.bean;

import com.google.gson.annotations.SerializedName;

public class IDCardBean extends DetectBasicBean {

    public WordsResult words_result;
    public int words_result_num;
    /**
     * Status string reported for the image, stored as received.
     */
    public String image_status;

    /**
     * Has no getWords guard like the other result beans, so words may be null.
     */
    public static class WordsBean {
        public String words; // 识别结果字段文字信息
    }

    public static class WordsResult {
        @SerializedName("住址")
        public WordsBean address;
        @SerializedName("公民身份号码")
        public WordsBean idNumber;
        @SerializedName("出生")
        public WordsBean birthday;
        @SerializedName("姓名")
        public WordsBean name;
        @SerializedName("民族")
        public WordsBean nation;
        @SerializedName("性别")
        public WordsBean gender;
        @SerializedName("签发日期")
        public WordsBean signDate;
        @SerializedName("签发机关")
        public WordsBean signDepartment;
        @SerializedName("失效日期")
        public WordsBean expiredDate;
    }
}
