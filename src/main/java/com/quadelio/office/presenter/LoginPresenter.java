/*
 * Serves a LoginView with two requests: getSmsCode for a verification code and login for the
 * user's UserBean. Each signs the user id with MapUtils.getSign instead of sending the common
 * params, shows loading, runs on an IO thread and, back on the main thread, dismisses loading
 * before reporting. The methods share only the view, so this class imposes no order between them.
 */
package com.quadelio.office.presenter;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.SmsCodeBean;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.LoginView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter {

    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    public void getSmsCode(String userId) {
        loginView.showLoading();
        String sign = MapUtils.getSign(userId);
        mCompositeSubscription.add(RestClient.getApiService().getSmsCode(userId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<SmsCodeBean>>() {
                    @Override
                    protected void onSuccess(BaseData<SmsCodeBean> data) {
                        loginView.dismissLoading();
                        if (data.code == 0) {
                            // Only the smsCode string of the payload reaches the view.
                            loginView.onGetCodeSuccess(data.data.smsCode);
                        } else {
                            loginView.onGetCodeFail("获取验证码失败");
                        }
                    }

                    @Override
                    protected void onFailure(AIException e) {
                        loginView.dismissLoading();
                        // The server's msg is shown here; ResponseConverter leaves it empty when
                        // the reply had no msg, while a non-zero code inside onSuccess gets a
                        // fixed text instead.
                        loginView.onGetCodeFail(e.message);
                    }
                }));
    }

    public void login(String userId) {
        loginView.showLoading();
        // Signs userId exactly as getSmsCode does.
        String sign = MapUtils.getSign(userId);
        mCompositeSubscription.add(RestClient.getApiService().login(userId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseData<UserBean> data) {
                        loginView.dismissLoading();
                        if (data.code == 0) {
                            loginView.onLoginSuccess(data.data);
                        } else {
                            loginView.onLoginFail("登录失败");
                        }
                    }

                    @Override
                    protected void onFailure(AIException e) {
                        loginView.dismissLoading();
                        // As in getSmsCode, failures pass on the server's msg, while the else
                        // branch above uses a fixed login-failure text.
                        loginView.onLoginFail(e.message);
                    }
                }));
    }
}
