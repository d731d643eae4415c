/*
 * Binds HistoryFragment's toolbar, tab strip and ViewPager by id from the fragment's inflated
 * view, and clears those fields on unbind. It has only the two-argument constructor, because a
 * fragment has no window of its own to search.
 */
package com.quadelio.office.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;
import com.quadelio.office.widget.CustomToolbar;
import com.quadelio.office.widget.SlidingTabLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    // Kept so unbind knows which fragment's fields to clear.
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // provide all three.
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // The first unbind nulls target, so a second call throws, which happens if onDestroyView
    // unbinds the same view twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolbar = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
