/*
 * Shows a licence plate's number and colour from the record's plate result, and writes nothing
 * when the bean or its result is null.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.CarNumberBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class CarNumberHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        CarNumberBean carNumberBean = recordBean.getCarNumberBean();
        if (carNumberBean != null && carNumberBean.words_result != null) {
            holder.setText(R.id.tv_car_number, carNumberBean.words_result.number);
            holder.setText(R.id.tv_card_color, carNumberBean.words_result.color);
        }
    }
}
