/*
 * Binds FeedbackActivity's toolbar, question list, two input fields and commit button by ID from a
 * source view, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the content layout must already be set. A second unbind throws because the first one
 * nulls the stored target.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;
import com.quadelio.office.widget.CustomToolbar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is missing or has the wrong type; the quoted name
    // only labels that error.
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdvise = Utils.findRequiredViewAsType(source, R.id.et_advise, "field 'mAdvise'", EditText.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mContact'", EditText.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once they are unbound.
    target.customToolbar = null;
    target.mRecyclerView = null;
    target.mAdvise = null;
    target.mContact = null;
    target.mCommit = null;
  }
}
