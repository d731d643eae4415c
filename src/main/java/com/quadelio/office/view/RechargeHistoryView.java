/*
 * BaseView extension that receives a RechargeHistoryBean when the history loads, or a callback
 * with no arguments on failure.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.RechargeHistoryBean;

public interface RechargeHistoryView extends BaseView{

    //获取充值历史记录成功
    void onGetHistorySuccess(RechargeHistoryBean rechargeHistoryBean);

    //获取充值历史记录失败
    void onGetHistoryFail();

}
