/*
 * Shows the price page from a fixed layout, with no presenter. Its only setup applies
 * StatusBarUtil's transparencyBar and StatusBarLightMode styling to the status bar.
 */
package com.quadelio.office.activity;

import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.utils.StatusBarUtil;

/**
 * 价格页面
 */
public class PriceActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_price;
    }

    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

    }
}
