/*
 * A horizontally scrolling tab bar tied to a ViewPager. setViewPager builds a clickable TextView
 * for each page title, and a page listener keeps the indicator, the scroll position and the
 * selected text colour in step with the pager. The inner TabStrip holds the tabs and draws the
 * dividers and a sliding indicator. Its position and offset are set from the pager's scroll events
 * and read in onDraw. Nothing is drawn until a TabColorizer is set, because the colours come only
 * from it.
 */
package com.quadelio.office.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadelio.office.R;

/**
 * 可横向滚动的页签栏：标题取自 ViewPager 适配器的 getPageTitle，点击切换页面，选中页签下方画指示条
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Both methods return colour resource ids for the tab at the given position.
     */
    public interface TabColorizer {
        /**
         * Called in onDraw for the selected position only.
         */
        int getIndicatorColor(int position);

        /**
         * Called for each tab except the last, with the divider drawn at that tab's right edge.
         */
        int getDividerColor(int position);
    }

    private final TabStrip mTabStrip;
    /**
     * Density is cached once and used to turn the dp sizes below into pixels.
     */
    private final float mDensity;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the bar's width when the tabs are narrower than the
        // screen.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mColorizer = tabColorizer;
        // Redraws the strip so new colours show without waiting for a scroll.
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // The pager's adapter must already be set, because its count and titles are read here.
        mViewPager = viewPager;
        // Old tabs are removed so a second call does not duplicate them.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12dp padding on every side of each tab.
        int padding = (int) (12 * mDensity);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop index is copied to a final local so each click listener keeps its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The strip gets the raw position and fraction so the indicator can slide between
                // tabs during a drag.
                mTabStrip.onPageScrolled(position, positionOffset);
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Keeps the selected tab in view, a little in from the left edge.
                    int x = tab.getLeft() + (int) (positionOffset * tab.getWidth());
                    // Only the first tab at rest scrolls to exactly 0. Everywhere else the bar
                    // stops 24dp short of the tab's left edge, so part of the previous tab stays
                    // visible.
                    scrollTo(position > 0 || positionOffset > 0 ? x - (int) (24 * mDensity) : x, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Text colour changes only when a page is selected, not during the drag.
                selectTab(position);
            }
        });
        // No scroll event has happened yet, so the indicator and colours are set here for the
        // current page.
        mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Every tab is recoloured, with the selected one dark and the rest grey, so exactly one
        // tab is highlighted.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.textDark : R.color.textGrey));
        }
    }

    /**
     * 页签容器，负责画指示条和页签间的分割线
     */
    private class TabStrip extends LinearLayout {
        /**
         * One Paint is reused for all drawing, with its colour set just before each rect.
         */
        private final Paint mPaint = new Paint();
        private TabColorizer mColorizer;
        private int mSelectedPosition;
        /**
         * The fraction from 0 to 1 of the way toward the next tab, which is 0 when the pager is at
         * rest.
         */
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so the dividers and indicator would never be
            // drawn without this.
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            // Every scroll event schedules a redraw.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(mSelectedPosition);
            // No colorizer or an out-of-range position means nothing is drawn, neither dividers
            // nor indicator.
            if (mColorizer == null || selected == null) {
                return;
            }
            int height = getHeight();
            // Dividers between tabs, drawn in the middle half of the strip's height.
            for (int i = 0; i < getChildCount() - 1; i++) {
                mPaint.setColor(ContextCompat.getColor(getContext(), mColorizer.getDividerColor(i)));
                int x = getChildAt(i).getRight();
                // Each divider is at least 1px wide, or about 1dp on denser screens.
                canvas.drawRect(x, height / 4, x + Math.max(1, (int) mDensity), height * 3 / 4, mPaint);
            }
            // While the pager scrolls, the indicator slides toward the next tab.
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mSelectionOffset > 0 && next != null) {
                // Each edge is interpolated linearly. For example, with the selected tab at 0–100,
                // the next at 100–250 and an offset of 0.5, the indicator spans 50–175.
                left += mSelectionOffset * (next.getLeft() - left);
                right += mSelectionOffset * (next.getRight() - right);
            }
            // The colour follows the tab the drag started from, not the one it is moving toward.
            mPaint.setColor(ContextCompat.getColor(getContext(), mColorizer.getIndicatorColor(mSelectedPosition)));
            // The indicator is 2dp high, along the bottom of the strip.
            canvas.drawRect(left, height - 2 * mDensity, right, height, mPaint);
        }
    }
}
