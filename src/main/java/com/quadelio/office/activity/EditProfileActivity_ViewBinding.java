/*
 * Connects the twelve @BindView fields of EditProfileActivity to views found by id, and releases
 * them on unbind. The constructor must run before the activity touches any of these fields, and
 * unbind may be called only once.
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

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the field if the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.mAvatarLayout = Utils.findRequiredViewAsType(source, R.id.ll_avatar_layout, "field 'mAvatarLayout'", LinearLayout.class);
    target.mNicknameLayout = Utils.findRequiredViewAsType(source, R.id.ll_nickname_layout, "field 'mNicknameLayout'", LinearLayout.class);
    target.mSexLayout = Utils.findRequiredViewAsType(source, R.id.ll_sex_layout, "field 'mSexLayout'", LinearLayout.class);
    target.mRegionLayout = Utils.findRequiredViewAsType(source, R.id.ll_region_layout, "field 'mRegionLayout'", LinearLayout.class);
    target.mProfessionLayout = Utils.findRequiredViewAsType(source, R.id.ll_profession_layout, "field 'mProfessionLayout'", LinearLayout.class);
    target.mIntroLayout = Utils.findRequiredViewAsType(source, R.id.ll_intro_layout, "field 'mIntroLayout'", LinearLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mProfessionView = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mProfessionView'", TextView.class);
    target.mRegionView = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mRegionView'", TextView.class);
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mIntroduceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Touching them afterwards
    // gives a NullPointerException.
    target.mAvatarLayout = null;
    target.mNicknameLayout = null;
    target.mSexLayout = null;
    target.mRegionLayout = null;
    target.mProfessionLayout = null;
    target.mIntroLayout = null;
    target.mAvatar = null;
    target.mNickNameView = null;
    target.mGenderView = null;
    target.mProfessionView = null;
    target.mRegionView = null;
    target.mIntroduceView = null;
  }
}
