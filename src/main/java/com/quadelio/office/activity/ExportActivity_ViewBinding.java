/*
 * Binds ExportActivity's five view fields by finding each ID in a source view and casting the
 * result, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the source, so it works only once the layout has been set. unbind nulls its stored
 * target first, so a second call throws IllegalStateException.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;

public class ExportActivity_ViewBinding implements Unbinder {
  private ExportActivity target;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is of another type; the quoted field name
    // only goes into that error message.
    target.mServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'mServiceRecyclerView'", RecyclerView.class);
    target.mExportTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_export_type, "field 'mExportTypeRecyclerView'", RecyclerView.class);
    target.mTimeRangeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_range, "field 'mTimeRangeRecyclerView'", RecyclerView.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mResetBtn'", TextView.class);
    target.mExportBtn = Utils.findRequiredViewAsType(source, R.id.tv_export, "field 'mExportBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to its views after unbinding.
    target.mServiceRecyclerView = null;
    target.mExportTypeRecyclerView = null;
    target.mTimeRangeRecyclerView = null;
    target.mResetBtn = null;
    target.mExportBtn = null;
  }
}
