/*
 * Fills a business-license row with seven fields, each read through getWords on its own sub-object
 * of words_result. The guard checks only the bean and words_result; when either is null, nothing
 * is written and the row keeps its earlier text.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.BusinessLicenseBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class BusinessLicenseHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        BusinessLicenseBean businessLicenseBean = recordBean.getBusinessLicenseBean();
        if (businessLicenseBean != null && businessLicenseBean.words_result != null) {
            // Each line copies one recognised field into the text view with the matching id.
            holder.setText(R.id.tv_company_name, businessLicenseBean.words_result.companyName.getWords());
            holder.setText(R.id.tv_address, businessLicenseBean.words_result.address.getWords());
            holder.setText(R.id.tv_car_number, businessLicenseBean.words_result.cardNumber.getWords());
            holder.setText(R.id.tv_legal_person, businessLicenseBean.words_result.legalPerson.getWords());
            holder.setText(R.id.tv_establish_date, businessLicenseBean.words_result.establishDate.getWords());
            holder.setText(R.id.tv_duration, businessLicenseBean.words_result.duration.getWords());
            holder.setText(R.id.tv_social_code, businessLicenseBean.words_result.socialCreditCode.getWords());
        }
    }
}
