/*
 * BaseView extension that receives UserBean.UserInfo when user info loads, or a failure callback
 * with no arguments.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.UserBean;

public interface UserInfoView extends BaseView {

    //获取用户信息成功回调
    void onGetUserInfoSuccess(UserBean.UserInfo userInfo);

    //获取用户信息失败回调
    void onGetUserInfoFail();
}
