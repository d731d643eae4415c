/*
 * Binds SettingActivity's seven view fields by id and clears them on unbind. The one-argument
 * constructor passes the window's decor view as the search root, so the content view must already
 * be set. Each lookup throws if its id is missing, and the field name appears in the message.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;
import com.quadelio.office.widget.CustomToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The binding order differs from the field declaration order; each assignment stands on its
    // own, so the order has no effect.
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.mProfileLayout = Utils.findRequiredViewAsType(source, R.id.ll_profile_layout, "field 'mProfileLayout'", LinearLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
    target.mSwitchPush = Utils.findRequiredViewAsType(source, R.id.tv_switch_push, "field 'mSwitchPush'", TextView.class);
    target.mSwitchUpdate = Utils.findRequiredViewAsType(source, R.id.tv_switch_update, "field 'mSwitchUpdate'", TextView.class);
    target.mSwitchSync = Utils.findRequiredViewAsType(source, R.id.tv_switch_sync, "field 'mSwitchSync'", TextView.class);
    target.mExitView = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mExitView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields set in the constructor are reset, so the activity no longer holds its views
    // after unbinding.
    target.customToolbar = null;
    target.mProfileLayout = null;
    target.mAvatarView = null;
    target.mSwitchPush = null;
    target.mSwitchUpdate = null;
    target.mSwitchSync = null;
    target.mExitView = null;
  }
}
