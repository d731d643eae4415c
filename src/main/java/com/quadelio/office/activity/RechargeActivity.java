/*
 * Shows the user's coin balance and a three-column grid of six fixed recharge packages, then runs
 * an Alipay payment for the package picked in RechargeAdapter. Tapping the pay button reads the
 * adapter's selection, builds an order id from the session user id and the current time, and calls
 * AlipayStandIn.pay, using its boolean result. On success the presenter is asked to credit the
 * coins, and onAddCoinSuccess reloads and syncs user info so the balance refreshes. The presenter
 * also reports the first user-info load through the RechargeView callbacks. Only the Alipay row
 * can be selected; the UnionPay row just shows a toast.
 */
package com.quadelio.office.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.adapter.RechargeAdapter;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.RechargeItem;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.utils.MetricsUtil;
import com.quadelio.office.utils.PermissionUtils;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.RechargeView;
import com.quadelio.office.widget.CustomToolbar;
import com.quadelio.office.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import payment.AlipayStandIn;

public class RechargeActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener, RechargeView {
    @BindView(R.id.custom_toolbar)
    public CustomToolbar customToolbar;
    @BindView(R.id.tv_coin_balance)
    public TextView mCoinBalance;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_alipay_layout)
    public LinearLayout mAlipayLayout;
    @BindView(R.id.ll_unionpay_layout)
    public LinearLayout mUnionLayout;
    @BindView(R.id.iv_alipay_check)
    public ImageView mAlipayIcon;
    @BindView(R.id.iv_unionpay_check)
    public ImageView mUnionIcon;
    @BindView(R.id.tv_start_pay)
    public TextView mStartPay;
    @BindView(R.id.tv_price_view)
    public TextView mPriceView;

    private RechargeAdapter rechargeAdapter;
    /**
     * Maps each order id to the coin string it should credit; recharge stores the entry just
     * before paying and reads it back when calling addCoin.
     */
    private HashMap<String, String> rechargeMap = new HashMap<>();
    /**
     * Set to true the first time the request is made, so later onResume calls in this same
     * activity instance do not prompt again.
     */
    private boolean permissionsAsked;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initialize() {

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        mAlipayLayout.setOnClickListener(this);
        mUnionLayout.setOnClickListener(this);

        // Starts the label at "5", the price passed to the one package created with true, the
        // initial selection.
        setPriceView("5");

        // Each package pairs two numeric strings at a 50:1 ratio, from 250 and 5 up to 10000 and
        // 200.
        List<RechargeItem> rechargeItems = new ArrayList<>();
        rechargeItems.add(new RechargeItem("250", "5", true));
        rechargeItems.add(new RechargeItem("500", "10", false));
        rechargeItems.add(new RechargeItem("1000", "20", false));
        rechargeItems.add(new RechargeItem("2500", "50", false));
        rechargeItems.add(new RechargeItem("5000", "100", false));
        rechargeItems.add(new RechargeItem("10000", "200", false));


        rechargeAdapter = new RechargeAdapter(this, rechargeItems);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The span count 3 must match the GridLayoutManager above so the spacing is worked out per
        // column.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, MetricsUtil.dp2px(this, 16), false));//items间隔16dp
        mRecyclerView.setAdapter(rechargeAdapter);



        customToolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, RechargeHistoryActivity.class);
                startActivity(intent);
            }
        });

        mStartPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection makes the tap do nothing. The price string goes through
                // Float.parseFloat, which throws on non-numeric text; all six packages use integer
                // strings, so "5" becomes 5.0f.
                RechargeItem rechargeItem = rechargeAdapter.getSelectedRechargeItem();
                if (rechargeItem != null) {
                    recharge(Float.parseFloat(rechargeItem.price), rechargeItem.coin);
                }
            }
        });

        // Alipay is preselected here, and UnionPay is never set selected, so Alipay stays the only
        // active method.
        mAlipayLayout.setSelected(true);

        // The result arrives through onGetUserInfoSuccess or onGetUserInfoFail.
        mPresenter.getUserInfo(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked once per screen: the permission prompt itself pauses and resumes this screen.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (!permissionsAsked && !PermissionUtils.hasPermissions(this, permissions)) {
            permissionsAsked = true;
            PermissionUtils.reqPermissions(this, permissions);
        }
    }

    @Override
    protected UserInfoPresenter providerPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onClick(View view) {
        // Only the two layouts registered in initialize route here.
        switch (view.getId()) {
            case R.id.ll_alipay_layout:
                mAlipayLayout.setSelected(true);
                mUnionLayout.setSelected(false);
                break;
            case R.id.ll_unionpay_layout:
                // Alipay stays selected; the toast says that only Alipay is supported for now.
                Toast.makeText(getApplicationContext(), "目前仅支持支付宝支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void recharge(float price, String coinNum) {
        /*
         * 这里需要根据支付方式（支付宝、银联），生成不同的支付效果
         * */
        String order_id = UserSession.getInstance(this).getUserId() + System.currentTimeMillis();
        // The float is concatenated as text, so 5.0f gives "金豆充值5.0元" even though the price label
        // shows "5".
        String subject = "金豆充值" + price + "元";

        rechargeMap.put(order_id, coinNum);
        // 支付宝由 AlipayStandIn 代替；支付成功后按 ApiService.addCoin 的字段顺序加金豆，payType 1 为支付宝
        if (AlipayStandIn.pay(order_id, subject, price)) {
            // The price goes to the server as String.valueOf(float), e.g. "5.0". A false pay
            // result skips the credit and only shows a toast.
            mPresenter.addCoin(this, order_id, rechargeMap.get(order_id), String.valueOf(price), subject, 1);
        } else {
            Toast.makeText(getApplicationContext(), "支付未完成", Toast.LENGTH_SHORT).show();
        }

    }

    public void setPriceView(String price) {
        // Puts a label before the amount and the yuan unit after it, so "5" shows as "充值金额 5元".
        mPriceView.setText("充值金额 " + price + "元");
    }

    @Override
    public void onGetUserInfoSuccess(UserBean.UserInfo userInfo) {
        // A null info object or an empty balance leaves the balance text as it was.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.balance)) {
            mCoinBalance.setText(userInfo.balance);
        }
    }

    @Override
    public void onGetUserInfoFail() {
        Toast.makeText(getApplicationContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddCoinSuccess() {
        // getUserInfo's result comes back through onGetUserInfoSuccess, which shows the newly
        // credited balance.
        mPresenter.getUserInfo(this);
        mPresenter.syncUserInfo(this);
    }

    @Override
    public void onAddCoinFail() {
        // Shows the same network-error toast as onGetUserInfoFail; no coins are credited on this
        // screen.
        Toast.makeText(getApplicationContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
    }

}
