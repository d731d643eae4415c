/*
 * Recognition result holding a list of text lines, one recognized string each.
 */
package com.quadelio.office.bean;

import java.util.List;

public class BillBean extends DetectBasicBean {

    public List<WordsBean> words_result;

    public static class WordsBean {
        public String words; // 识别文字信息
    }
}
