/*
 * Binds MyFragment's fifteen view fields by id when constructed; each lookup throws if the view is
 * missing or of another type. unbind sets all fifteen back to null and forgets the target. Every
 * field annotated with @BindView in MyFragment needs a matching line in both places, or it stays
 * unset or keeps its view after unbinding.
 */
package com.quadelio.office.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when this required view cannot be
    // found or cast.
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginView'", TextView.class);
    // The tv_phone id feeds mTvTitle, matching the annotation in MyFragment.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvTitle'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
    target.mCoinView = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mCoinView'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    target.mNotLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_not_login, "field 'mNotLoginLayout'", LinearLayout.class);
    target.mScanLoginWebLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_login_web, "field 'mScanLoginWebLayout'", LinearLayout.class);
    target.mCoinLayout = Utils.findRequiredViewAsType(source, R.id.ll_coin_layout, "field 'mCoinLayout'", LinearLayout.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.ll_question_layout, "field 'mQuestionLayout'", LinearLayout.class);
    target.mUpdateLayout = Utils.findRequiredViewAsType(source, R.id.ll_update_layout, "field 'mUpdateLayout'", LinearLayout.class);
    target.mSuggestFeedback = Utils.findRequiredViewAsType(source, R.id.ll_suggest_feedback, "field 'mSuggestFeedback'", LinearLayout.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_layout, "field 'mSettingLayout'", LinearLayout.class);
    target.mAboutLayout = Utils.findRequiredViewAsType(source, R.id.ll_about_layout, "field 'mAboutLayout'", LinearLayout.class);
    target.mAdminLayout = Utils.findRequiredViewAsType(source, R.id.ll_admin_layout, "field 'mAdminLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind fails fast.
    this.target = null;

    // Dropping these references stops the fragment from keeping the old view hierarchy alive after
    // its views are torn down.
    target.mLoginView = null;
    target.mTvTitle = null;
    target.mAvatarView = null;
    target.mCoinView = null;
    target.mVersionName = null;
    target.mNotLoginLayout = null;
    target.mScanLoginWebLayout = null;
    target.mCoinLayout = null;
    target.mPriceLayout = null;
    target.mQuestionLayout = null;
    target.mUpdateLayout = null;
    target.mSuggestFeedback = null;
    target.mSettingLayout = null;
    target.mAboutLayout = null;
    target.mAdminLayout = null;
  }
}
