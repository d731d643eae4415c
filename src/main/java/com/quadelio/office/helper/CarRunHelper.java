/*
 * Fills a vehicle-registration row with nine fields, each read through getWords on a sub-object of
 * words_result. Binding happens only when the bean exists and words_result_num is above zero; at
 * zero, views keep their earlier text.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.CarRunBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class CarRunHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        CarRunBean carRunBean = recordBean.getCarRunBean();
        // The guard tests the recognised-field count, not whether words_result is null.
        if (carRunBean != null && carRunBean.words_result_num > 0) {
            holder.setText(R.id.tv_brand, carRunBean.words_result.brand.getWords());
            holder.setText(R.id.tv_use_type, carRunBean.words_result.useType.getWords());
            holder.setText(R.id.tv_engine_number, carRunBean.words_result.engineNumber.getWords());
            holder.setText(R.id.tv_owner, carRunBean.words_result.owner.getWords());
            holder.setText(R.id.tv_address, carRunBean.words_result.address.getWords());
            holder.setText(R.id.tv_sign_date, carRunBean.words_result.signDate.getWords());
            holder.setText(R.id.tv_register_date, carRunBean.words_result.registerDate.getWords());
            holder.setText(R.id.tv_code, carRunBean.words_result.code.getWords());
            holder.setText(R.id.tv_car_type, carRunBean.words_result.carType.getWords());
        }
    }
}
