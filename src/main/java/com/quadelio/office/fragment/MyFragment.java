/*
 * Runs the profile screen. initialize creates the two presenters, shows the version name and sends
 * every clickable row to onClick. It then switches between the logged-in and logged-out views from
 * UserSession, shows a masked user id and requests fresh user info. Results come back through the
 * UserInfoView and VersionView callbacks: user info goes to refreshView and version data to
 * onVersion. refreshBalance reacts to RefreshBalanceEvent by showing the cached balance and then
 * asking for a sync.
 */
package com.quadelio.office.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quadelio.office.R;
import com.quadelio.office.activity.AboutActivity;
import com.quadelio.office.activity.AdminActivity;
import com.quadelio.office.activity.FeedbackActivity;
import com.quadelio.office.activity.LoginActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.activity.PriceActivity;
import com.quadelio.office.activity.QuestionActivity;
import com.quadelio.office.activity.RechargeActivity;
import com.quadelio.office.activity.SettingActivity;
import com.quadelio.office.base.BaseFragment;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.bean.VersionBean;
import com.quadelio.office.event.RefreshBalanceEvent;
import com.quadelio.office.presenter.CheckNewVersionPresenter;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.utils.DeviceUtils;
import com.quadelio.office.utils.PermissionUtils;
import com.quadelio.office.view.UserInfoView;
import com.quadelio.office.view.VersionView;
import com.google.zxing.activity.CaptureActivity;
import com.hwangjr.rxbus.annotation.Subscribe;

/**
 * 个人中心
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, VersionView, UserInfoView {
    /**
     * Bound to the tv_phone view; it shows the masked user id.
     */
    @BindView(R.id.tv_phone)
    public TextView mTvTitle;

    @BindView(R.id.tv_login)
    public TextView mLoginView;

    @BindView(R.id.iv_avatar)
    public ImageView mAvatarView;

    @BindView(R.id.tv_coin)
    public TextView mCoinView;

    @BindView(R.id.tv_version_name)
    public TextView mVersionName;

    @BindView(R.id.ll_not_login)
    public LinearLayout mNotLoginLayout;

    @BindView(R.id.ll_scan_login_web)
    public LinearLayout mScanLoginWebLayout;

    @BindView(R.id.ll_coin_layout)
    public LinearLayout mCoinLayout;

    @BindView(R.id.ll_price_layout)
    public LinearLayout mPriceLayout;

    @BindView(R.id.ll_question_layout)
    public LinearLayout mQuestionLayout;

    @BindView(R.id.ll_update_layout)
    public LinearLayout mUpdateLayout;

    @BindView(R.id.ll_suggest_feedback)
    public LinearLayout mSuggestFeedback;

    @BindView(R.id.ll_setting_layout)
    public LinearLayout mSettingLayout;

    @BindView(R.id.ll_about_layout)
    public LinearLayout mAboutLayout;

    @BindView(R.id.ll_admin_layout)
    public LinearLayout mAdminLayout;

    /**
     * Created in initialize, so both presenters are null before that runs.
     */
    public UserInfoPresenter userInfoPresenter;

    public CheckNewVersionPresenter checkUpdatePresenter;

    @Override
    protected void initialize() {
        userInfoPresenter = new UserInfoPresenter();
        checkUpdatePresenter = new CheckNewVersionPresenter();
        mVersionName.setText("v" + DeviceUtils.getVersionName());

        mLoginView.setOnClickListener(this);
        mScanLoginWebLayout.setOnClickListener(this);
        mCoinLayout.setOnClickListener(this);
        mPriceLayout.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        mQuestionLayout.setOnClickListener(this);
        mSuggestFeedback.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mAdminLayout.setOnClickListener(this);
        // Exactly one of the title and the not-logged-in layout is visible after this branch.
        if (UserSession.getInstance(getContext()).isLogined()) {
            mTvTitle.setVisibility(View.VISIBLE);
            mNotLoginLayout.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.GONE);
            mNotLoginLayout.setVisibility(View.VISIBLE);
        }
        String userId = UserSession.getInstance(getContext()).getUserId();
        // The length check keeps substring(7, 11) in range, and shorter or empty ids leave the
        // title as it is. Example: "12345678901" becomes "123" + "****" + "8901". Characters 3 to
        // 6 are hidden, and anything past index 10 is dropped.
        if (!TextUtils.isEmpty(userId) && userId.length() >= 11) {
            String maskedUserId = userId.substring(0, 3) + "****" + userId.substring(7, 11);
            mTvTitle.setText(maskedUserId);
        }
        // Passes this fragment as the view, so the answer arrives in onGetUserInfoSuccess or
        // onGetUserInfoFail.
        userInfoPresenter.getUserInfo(this);
        String phone = UserSession.getInstance(getContext()).getUserId();
        // The admin row is made visible only for this fixed id. The constant is on the left, so a
        // null id is simply not equal. Otherwise the row keeps its visibility from the layout.
        if("12300000000".equals(phone)) {
            mAdminLayout.setVisibility(View.VISIBLE);
        }
    }

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Invoked by the RxBus subscription when a RefreshBalanceEvent is posted. It shows the
     * session's cached balance at once, if not empty, before asking the presenter to sync.
     */
    @Subscribe
    public void refreshBalance(RefreshBalanceEvent event) {
        String balance = UserSession.getInstance(getContext()).getBalance();
        if (!TextUtils.isEmpty(balance)) {
            mCoinView.setText(balance);
        }
        userInfoPresenter.syncUserInfo(getContext());
    }

    /**
     * A null userInfo changes nothing. Each field is applied only when non-empty, so missing
     * values keep what is already shown. The id is masked the same way as in initialize.
     */
    public void refreshView(UserBean.UserInfo userInfo) {
        if (userInfo != null) {
            // 显示头像
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                Glide.with(getContext()).load(userInfo.avatar).into(mAvatarView);
            }
            String userId = userInfo.userId;
            if (!TextUtils.isEmpty(userId) && userId.length() >= 11) {
                userId = userId.substring(0, 3) + "****" + userId.substring(7, 11);
                mTvTitle.setText(userId);
            }

            if (!TextUtils.isEmpty(userInfo.balance)) {
                mCoinView.setText(userInfo.balance);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ids registered in initialize reach here, each routed to an activity launch or
        // to the version check.
        switch (v.getId()) {
            case R.id.tv_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            // 扫码登录
            case R.id.ll_scan_login_web:
                startCaptureActivity();
                break;
            // 充值
            case R.id.ll_coin_layout:
                startRechargeActivity();
                break;
            // 价格说明
            case R.id.ll_price_layout:
                startPriceActivity();
                break;
            // 常见问题
            case R.id.ll_question_layout:
                startQuestionActivity();
                break;
            // 检测更新
            case R.id.ll_update_layout:
                // Passes this fragment as the VersionView, so the answer arrives in onVersion.
                checkUpdatePresenter.checkVersion(this);
                break;
            // 建议反馈
            case R.id.ll_suggest_feedback:
                startFeedbackActivity();
                break;
            // 设置
            case R.id.ll_setting_layout:
                startSettingActivity();
                break;
            // 关于我们
            case R.id.ll_about_layout:
                startAboutActivity();
                break;
            // 管理中心
            case R.id.ll_admin_layout:
                startAdminActivity();
                break;
                // Any other view id is ignored.
                default:
                break;
        }
    }

    private void startAdminActivity() {
        Intent intent = new Intent(getActivity(), AdminActivity.class);
        startActivity(intent);
    }

    private void startSettingActivity() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void startAboutActivity() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    private void startQuestionActivity() {
        Intent intent = new Intent(getActivity(), QuestionActivity.class);
        startActivity(intent);
    }

    private void startPriceActivity() {
        Intent intent = new Intent(getActivity(), PriceActivity.class);
        startActivity(intent);
    }

    private void startRechargeActivity() {
        // Recharge needs storage read/write and phone-state permissions. If any is missing they
        // are requested and the method returns without opening the screen, so the user has to tap
        // again after granting.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (!PermissionUtils.hasPermissions(getActivity(), permissions)) {
            PermissionUtils.reqPermissions(getActivity(), permissions);
            return;
        }
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        startActivity(intent);
    }

    private void startFeedbackActivity() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    public void startCaptureActivity() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Opens the scanner for a result under request code 0.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onVersion(VersionBean version) {
        // A null version shows nothing, neither a dialog nor a toast.
        if (version != null) {
            // Both codes are parsed as longs, so a non-numeric string throws
            // NumberFormatException. Example: server "12" against installed "11" opens the dialog,
            // while "11" against "11" shows the latest-version toast. The dialog appears only when
            // the host activity is MainActivity.
            if (Long.parseLong(version.versionCode) > Long.parseLong(DeviceUtils.getVersionCode())) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showNewVersionDialog(version.versionLog);
                }
            } else {
                Toast.makeText(getContext(), "当前为最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetUserInfoSuccess(UserBean.UserInfo userInfo) {
        refreshView(userInfo);
    }

    /**
     * A failed fetch leaves whatever values are already displayed.
     */
    @Override
    public void onGetUserInfoFail() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_my;
    }
}
