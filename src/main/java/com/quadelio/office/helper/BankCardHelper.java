/*
 * Fills a bank-card row with the card number, bank name and card type taken from the record's
 * bank-card result. If the bean or its result is null, no view is touched and the holder keeps its
 * earlier text.
 */
package com.quadelio.office.helper;

import com.quadelio.office.R;
import com.quadelio.office.bean.BankCardBean;
import com.quadelio.office.bean.RecordBean;
import com.yat3s.library.adapter.BaseViewHolder;

public class BankCardHelper {

    public static void bindDataToView(BaseViewHolder holder, RecordBean recordBean) {
        BankCardBean bankCardBean = recordBean.getBankCardBean();
        if (bankCardBean != null && bankCardBean.result != null) {
            holder.setText(R.id.tv_bank_number, bankCardBean.result.bank_card_number);
            holder.setText(R.id.tv_bank_name, bankCardBean.result.bank_name);
            // The card type comes from getBankCardType, not from a raw field.
            holder.setText(R.id.tv_card_type, bankCardBean.result.getBankCardType());
        }
    }
}
