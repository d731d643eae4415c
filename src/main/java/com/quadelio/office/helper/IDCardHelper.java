/*
 * Fills an ID-card row, picking the fields by the record's contentType. "IDCardFront" writes the
 * six identity fields and "IDCardBack" writes the issue date, expiry and issuing department. Any
 * other type, a null bean or a zero words_result_num writes nothing.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.IDCardBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class IDCardHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        IDCardBean idCardBean = recordBean.getIDCardBean();
        if (idCardBean != null && idCardBean.words_result_num > 0) {
            // The comparison runs on the literal, so a null contentType simply matches neither
            // branch.
            if ("IDCardFront".equals(recordBean.contentType)) {
                holder.setText(R.id.tv_name, idCardBean.words_result.name.words);
                holder.setText(R.id.tv_gender, idCardBean.words_result.gender.words);
                holder.setText(R.id.tv_nation, idCardBean.words_result.nation.words);
                holder.setText(R.id.tv_birthday, idCardBean.words_result.birthday.words);
                holder.setText(R.id.tv_address, idCardBean.words_result.address.words);
                holder.setText(R.id.tv_id_number, idCardBean.words_result.idNumber.words);
            } else if ("IDCardBack".equals(recordBean.contentType)) {
                holder.setText(R.id.tv_sign_date, idCardBean.words_result.signDate.words);
                holder.setText(R.id.tv_expired_time, idCardBean.words_result.expiredDate.words);
                holder.setText(R.id.tv_sign_department, idCardBean.words_result.signDepartment.words);
            }
        }
    }
}
