/*
 * Binds RecordFragment's five view fields to views found by id under the given root view, and
 * clears them again in unbind. The constructor must run once the layout exists; unbind may be
 * called only once afterwards. Each description string names the field in the error raised when a
 * required view is missing.
 */
package com.quadelio.office.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;
import com.quadelio.office.widget.FooterLoadingLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecyclerView.class);
    target.mFooterLoadingLayout = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'mFooterLoadingLayout'", FooterLoadingLayout.class);
    // mLoadView is a plain View, so no type check or cast is needed.
    target.mLoadView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadView'");
    target.mNoDataRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data_refresh, "field 'mNoDataRefreshLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the torn-down views.
    target.mSwipeRefreshLayout = null;
    target.mRecordView = null;
    target.mFooterLoadingLayout = null;
    target.mLoadView = null;
    target.mNoDataRefreshLayout = null;
  }
}
