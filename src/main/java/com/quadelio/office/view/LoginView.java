/*
 * Login callbacks: a code request reports the code's MD5 or a message, a successful login delivers
 * a UserBean, and a failed one delivers a message.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.UserBean;

public interface LoginView extends BaseView {

    //获取用户验证码成功回调
    void onGetCodeSuccess(String  smsCode);

    //获取用户验证码失败回调
    void onGetCodeFail(String  msg);

    //登录成功回调
    void onLoginSuccess(UserBean userBean);

    //登录失败回调
    void onLoginFail(String  msg);

}
