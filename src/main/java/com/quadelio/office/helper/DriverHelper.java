/*
 * Fills a driver's-licence row with nine fields from the record's driver bean. It binds only when
 * the bean exists and words_result_num is above zero; otherwise the holder is left as it was.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.DriverTextBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class DriverHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        DriverTextBean drivingTextBean = recordBean.getDriverTextBean();
        if (drivingTextBean != null && drivingTextBean.words_result_num > 0) {
            holder.setText(R.id.tv_card_number, drivingTextBean.words_result.idNumber.getWords());
            // The expiry text comes from getExpiredTime on words_result rather than from a single
            // field's words.
            holder.setText(R.id.tv_expire_duration, drivingTextBean.words_result.getExpiredTime());
            holder.setText(R.id.tv_card_type, drivingTextBean.words_result.carType.getWords());
            holder.setText(R.id.tv_address, drivingTextBean.words_result.address.getWords());
            holder.setText(R.id.tv_name, drivingTextBean.words_result.name.getWords());
            holder.setText(R.id.tv_nation, drivingTextBean.words_result.nation.getWords());
            holder.setText(R.id.tv_birthday, drivingTextBean.words_result.birthday.getWords());
            holder.setText(R.id.tv_gender, drivingTextBean.words_result.gender.getWords());
            holder.setText(R.id.tv_first_sign_date, drivingTextBean.words_result.firstSignDate.getWords());
        }
    }
}
