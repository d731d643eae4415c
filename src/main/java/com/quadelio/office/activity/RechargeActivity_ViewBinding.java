/*
 * Binds RechargeActivity's nine view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set before binding. The two-argument form does the
 * lookups, and each one throws if its id is absent, naming the field in the message.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;
import com.quadelio.office.widget.CustomToolbar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // A missing view throws here and stops construction before the later fields are assigned.
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.mCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_coin_balance, "field 'mCoinBalance'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAlipayLayout = Utils.findRequiredViewAsType(source, R.id.ll_alipay_layout, "field 'mAlipayLayout'", LinearLayout.class);
    target.mUnionLayout = Utils.findRequiredViewAsType(source, R.id.ll_unionpay_layout, "field 'mUnionLayout'", LinearLayout.class);
    target.mAlipayIcon = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'mAlipayIcon'", ImageView.class);
    target.mUnionIcon = Utils.findRequiredViewAsType(source, R.id.iv_unionpay_check, "field 'mUnionIcon'", ImageView.class);
    target.mStartPay = Utils.findRequiredViewAsType(source, R.id.tv_start_pay, "field 'mStartPay'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price_view, "field 'mPriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field bound in the constructor so the activity no longer holds its views.
    target.customToolbar = null;
    target.mCoinBalance = null;
    target.mRecyclerView = null;
    target.mAlipayLayout = null;
    target.mUnionLayout = null;
    target.mAlipayIcon = null;
    target.mUnionIcon = null;
    target.mStartPay = null;
    target.mPriceView = null;
  }
}
