/*
 * Register screen that only sets its layout and colours the status bar blue; it returns null from
 * providerPresenter because it uses no presenter.
 */
package com.quadelio.office.activity;

import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.utils.StatusBarUtil;

public class RegisterActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initialize() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.md_blue_500));
    }

    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }

}
