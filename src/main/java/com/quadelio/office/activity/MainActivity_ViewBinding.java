/*
 * Connects a MainActivity to its pager and six tab views and sends clicks on the three tab layouts
 * to its onClick; unbind undoes all of it. Besides setting the activity's fields, it keeps its own
 * references to the three clickable layouts so unbind can remove their listeners. Lookups search
 * the decor view unless a source root is given.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadelio.office.R;
import com.quadelio.office.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Held only so that unbind can detach the click listeners from these layouts.
     */
    private View tabHomeLayoutView;
    private View tabHistoryLayoutView;
    private View tabMyLayoutView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // One local is reused for the three click targets, each of which is also stored in its own
        // field.
        View view;
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", CustomViewPager.class);
        target.mTabHomeIconIv = Utils.findRequiredViewAsType(source, R.id.tab_home_icon_iv, "field 'mTabHomeIconIv'", ImageView.class);
        target.mTabHomeTitleIv = Utils.findRequiredViewAsType(source, R.id.tab_home_title_iv, "field 'mTabHomeTitleIv'", TextView.class);
        target.mTabHistoryIconIv = Utils.findRequiredViewAsType(source, R.id.tab_history_icon_iv, "field 'mTabHistoryIconIv'", ImageView.class);
        target.mTabHistoryTitleIv = Utils.findRequiredViewAsType(source, R.id.tab_history_title_iv, "field 'mTabHistoryTitleIv'", TextView.class);
        target.mTabMyIconIv = Utils.findRequiredViewAsType(source, R.id.tab_my_icon_iv, "field 'mTabMyIconIv'", ImageView.class);
        target.mTabMyTitleIv = Utils.findRequiredViewAsType(source, R.id.tab_my_title_iv, "field 'mTabMyTitleIv'", TextView.class);
        // Click targets need only a plain View, so findRequiredView is used. The text names the
        // handler for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.tab_home_layout, "method 'onClick'");
        tabHomeLayoutView = view;
        // After a click, DebouncingOnClickListener ignores further clicks on this or any other
        // debounced view until a reset it posts to the main thread has run. A quick double tap
        // therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so that onClick can tell the three tabs apart by
                // id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_history_layout, "method 'onClick'");
        tabHistoryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_my_layout, "method 'onClick'");
        tabMyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw IllegalStateException.
        this.target = null;

        target.mContentVp = null;
        target.mTabHomeIconIv = null;
        target.mTabHomeTitleIv = null;
        target.mTabHistoryIconIv = null;
        target.mTabHistoryTitleIv = null;
        target.mTabMyIconIv = null;
        target.mTabMyTitleIv = null;

        // Each listener is removed before its reference is dropped, so the layouts stop holding
        // the activity through the anonymous listeners that capture it.
        tabHomeLayoutView.setOnClickListener(null);
        tabHomeLayoutView = null;
        tabHistoryLayoutView.setOnClickListener(null);
        tabHistoryLayoutView = null;
        tabMyLayoutView.setOnClickListener(null);
        tabMyLayoutView = null;
    }
}
