/*
 * Recharge callbacks: loading UserBean.UserInfo and adding points each report success or failure.
 * Only a successful info load carries data.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.UserBean;

public interface RechargeView extends BaseView{

    //获取用户信息成功
    void onGetUserInfoSuccess(UserBean.UserInfo userInfo);

    //获取用户信息失败
    void onGetUserInfoFail();

    //添加用户点数成功
    void onAddCoinSuccess();

    //添加用户点数失败
    void onAddCoinFail();

}
