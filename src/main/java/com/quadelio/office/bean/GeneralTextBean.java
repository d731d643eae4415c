/*
 * General text recognition result: the recognized lines plus the count of lines.
 */
package com.quadelio.office.bean;

import java.util.List;

public class GeneralTextBean extends DetectBasicBean {

    public List<WordsBean> words_result;
    public int words_result_num; // 识别结果数，表示words_result的元素个数

    public static class WordsBean {
        public String words; // 识别文字信息
    }
}
