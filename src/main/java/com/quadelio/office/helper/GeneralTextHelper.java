/*
 * Joins the general-text recognition lines into one text view, using the same newline-prefixed
 * format as BillHelper.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.GeneralTextBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class GeneralTextHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        GeneralTextBean generalTextBean = recordBean.getGeneralTextBean();
        // Unlike BillHelper, this guard uses the recognised-line count; with zero lines nothing is
        // written.
        if (generalTextBean != null && generalTextBean.words_result_num > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < generalTextBean.words_result.size(); i++) {
                // Each line is prefixed with a newline, so two lines "A" and "B" give "\nA\nB".
                stringBuilder.append("\n").append(generalTextBean.words_result.get(i).words);
            }
            holder.setText(R.id.tv_content, stringBuilder.toString());
        }
    }
}
