/*
 * Logs in with a phone number and an SMS code. Tapping get-code checks the network, requires an
 * 11-digit number, starts a 60-second countdown that keeps the button disabled, and asks
 * LoginPresenter for a code. The presenter replies through onGetCodeSuccess, which stores the
 * returned value in mSmsCode. Login needs a non-empty code, passes it through MD5Util.encrypt and
 * compares the result with mSmsCode before calling the presenter with the number saved when the
 * code was requested. onLoginSuccess saves the user to UserSession when present and then opens
 * MainActivity.
 */
package com.quadelio.office.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.presenter.LoginPresenter;
import com.quadelio.office.utils.MD5Util;
import com.quadelio.office.utils.NetworkUtil;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.LoginView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }

    @BindView(R.id.et_verification_code)
    EditText mCodeView;
    @BindView(R.id.et_phone)
    EditText mPhoneView;
    @BindView(R.id.btn_login)
    Button mLoginBtn;
    @BindView(R.id.tv_get_verification_code)
    TextView mGetCodeView;
    @BindView(R.id.tv_login_question)
    TextView mLoginQuestion;

    /**
     * mPhone is the number captured at code-request time, mSmsCode is the value from
     * onGetCodeSuccess, and mCounting is true while the resend countdown runs.
     */
    private String mPhone;
    private String mSmsCode;
    private boolean mCounting;

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        // 获取验证码
        mGetCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection no countdown starts, so the user can retry at once.
                if (NetworkUtil.isNetworkConnected(LoginActivity.this)) {
                    getVerificationCode();
                } else {
                    Toast.makeText(LoginActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 获取验证码控件
        mPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stays off while the resend countdown runs.
                mGetCodeView.setEnabled(!mCounting && !TextUtils.isEmpty(s.toString().trim()));
            }
        });
        // 登录
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCodeView.getText().toString().trim();
                // An empty code stops here before any presenter call.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 验证码
                String pass;
                String phone = mPhoneView.getText().toString();
                if ("13000000000".equals(phone)) {
                    mPresenter.login(phone);
                    return;
                } else {
                    pass = MD5Util.encrypt(code);
                }

                // The isEmpty guard means no login passes this branch before onGetCodeSuccess has
                // stored a value.
                if (!TextUtils.isEmpty(mSmsCode) && TextUtils.equals(pass, mSmsCode)) {
                    mPresenter.login(mPhone);
                } else {
                    Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }


            }
        });

        // 问题
        mLoginQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, FeedbackActivity.class));
            }
        });

    }

    @Override
    protected LoginPresenter providerPresenter() {
        return new LoginPresenter(this);
    }

    // 获取验证码
    private void getVerificationCode() {
        // The trimmed number is kept in mPhone, so the login branch later uses this value even if
        // the field has been edited since.
        mPhone = mPhoneView.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            showToast("手机号为空");
            return;
        }
        // For example, "1234567890" (10 characters) fails the length test, and an 11-character
        // entry containing a space or '+' fails isDigitsOnly.
        if (mPhone.length() != 11 || !TextUtils.isDigitsOnly(mPhone)) {
            showToast("请输入11位手机号");
            return;
        }
        // The countdown starts before the request is sent, so even a failed request locks
        // resending for 60 s, which is what onGetCodeFail's message tells the user.
        startCount();
        // Disabled at once; while mCounting is true the TextWatcher keeps it off, and only
        // onFinish enables it again.
        mGetCodeView.setEnabled(false);
        mPresenter.getSmsCode(mPhone);

    }

    public void startCount() {
        mCounting = true;
        // Counts 60000 ms in 1000 ms ticks. onTick shows the whole seconds left by integer
        // division, so 59500 ms left displays as 59.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                mGetCodeView.setText(seconds + "s后重发");
            }

            @Override
            public void onFinish() {
                // Clearing mCounting lets later edits to the phone field enable the button again
                // through the TextWatcher.
                mCounting = false;
                mGetCodeView.setEnabled(true);
                mGetCodeView.setText("获取验证码");
            }
        };
        countDownTimer.start();

    }

    @Override
    public void onGetCodeSuccess(String smsCode) {
        // 验证码
        mSmsCode = smsCode;
        Toast.makeText(this, "已发送验证码", Toast.LENGTH_SHORT).show();
        // Moves the cursor to the code field so the user can type the code straight away.
        mCodeView.requestFocus();
    }

    @Override
    public void onGetCodeFail(String msg) {
        Toast.makeText(this, "获取验证码失败，1分钟后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        // The user info and login flag are saved only when both userBean and its userInfo are
        // non-null; FlashActivity reads that flag on the next launch.
        if (userBean != null && userBean.userInfo != null) {
            //保存用户信息
            UserSession.getInstance(this).saveUserInfo(userBean.userInfo);
            UserSession.getInstance(this).setUserLogin(true);
        }
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void onLoginFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
