// Stand-in for the com.zhouwei.mzbanner banner library, which is not served: a FrameLayout holding
// a ViewPager that turns its pages by itself while started; only the members this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {

    /** 自动翻页间隔 */
    private static final long PAGE_DELAY_MS = 3000;

    private final ViewPager mViewPager;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mStarted;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (!mStarted || adapter == null || adapter.getCount() < 2) {
                return;
            }
            // After the last page it goes back to the first, without the long scroll animation.
            int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, PAGE_DELAY_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one page per item, each built by a new holder from creator. The list is copied.
     */
    public <T> void setPages(List<T> datas, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        final List<T> pages = new ArrayList<>(datas);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * 开始轮播: the next page comes every PAGE_DELAY_MS until pause().
     */
    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, PAGE_DELAY_MS);
    }

    /**
     * 停止轮播
     */
    public void pause() {
        mStarted = false;
        mHandler.removeCallbacks(mNextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            start();
        }
    }
}
