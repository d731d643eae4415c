/*
 * Writes the recognised text lines of a bill record into one text view; a null bean or
 * words_result leaves the view unchanged.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.BillBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class BillHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        BillBean billBean = recordBean.getBillBean();
        if (billBean != null && billBean.words_result != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < billBean.words_result.size(); i++) {
                // Each line is prefixed with a newline, so ["A","B"] becomes "\nA\nB" and an empty
                // list gives an empty string.
                stringBuilder.append("\n").append(billBean.words_result.get(i).words);
            }
            holder.setText(R.id.tv_content, stringBuilder.toString());
        }
    }
}
