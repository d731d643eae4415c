/*
 * Settings screen showing the session avatar, three on/off switches backed by shared preferences,
 * and entries for profile editing and logout. initRadioButtons loads each switch's selected state
 * from its preference key, defaulting to on. Each tap flips the view's selected state and writes
 * the new state back under the same key. Logout clears the session through UserSession, then calls
 * App.finishActivitys and starts LoginActivity.
 */
package com.quadelio.office.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quadelio.office.R;
import com.quadelio.office.base.App;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.utils.SharedPreferencesUtils;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.widget.CustomToolbar;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.custom_toolbar)
    public CustomToolbar customToolbar;
    @BindView(R.id.iv_avatar)
    public ImageView mAvatarView;

    @BindView(R.id.tv_switch_push)
    public TextView mSwitchPush;
    @BindView(R.id.tv_switch_update)
    public TextView mSwitchUpdate;
    @BindView(R.id.tv_switch_sync)
    public TextView mSwitchSync;
    @BindView(R.id.tv_exit)
    public TextView mExitView;
    @BindView(R.id.ll_profile_layout)
    public LinearLayout mProfileLayout;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        mProfileLayout.setOnClickListener(this);
        mSwitchPush.setOnClickListener(this);
        mSwitchUpdate.setOnClickListener(this);
        mSwitchSync.setOnClickListener(this);
        mExitView.setOnClickListener(this);

        initRadioButtons();

        String avatar = UserSession.getInstance(this).getAvatar();
        // A null or empty avatar skips Glide and leaves the image view as inflated.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this)
                    .load(avatar)
                    .into(mAvatarView);

        }

    }

    public void initRadioButtons() {
        // The cast relies on SharedPreferencesUtils.get returning a Boolean when given a boolean
        // default. These key strings must match the ones written in onClick, or a toggle will not
        // be reloaded.
        boolean isPush = (boolean) SharedPreferencesUtils.get(this, "MESSAGE_PUSH", true);
        mSwitchPush.setSelected(isPush);

        boolean isAutomaticUpdate = (boolean) SharedPreferencesUtils.get(this, "AUTO_UPDATE", true);
        mSwitchUpdate.setSelected(isAutomaticUpdate);

        boolean isCloudSync = (boolean) SharedPreferencesUtils.get(this, "SYNC_CLOUD", true);
        mSwitchSync.setSelected(isCloudSync);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ll_profile_layout:
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
            case R.id.tv_switch_push :
                // The view's flipped state is what gets stored, so the switch and the preference
                // stay equal: a selected switch becomes unselected and false is written.
                mSwitchPush.setSelected(!mSwitchPush.isSelected());
                SharedPreferencesUtils.put(this, "MESSAGE_PUSH", mSwitchPush.isSelected());
                break;
            case R.id.tv_switch_update:
                mSwitchUpdate.setSelected(!mSwitchUpdate.isSelected());
                SharedPreferencesUtils.put(this, "AUTO_UPDATE", mSwitchUpdate.isSelected());
                break;
            case R.id.tv_switch_sync:
                mSwitchSync.setSelected(!mSwitchSync.isSelected());
                SharedPreferencesUtils.put(this, "SYNC_CLOUD", mSwitchSync.isSelected());
                break;
            case R.id.tv_exit:
                // The session is logged out before startLoginActivity runs.
                UserSession.getInstance(this).logout();
                startLoginActivity();
                break;

        }

    }
    private void startLoginActivity() {
        // App.finishActivitys is called before startActivity, and the launch still uses this
        // activity as its context.
        App.finishActivitys();
        startActivity(new Intent(SettingActivity.this,
                LoginActivity.class));
    }

    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }

}
