/*
 * Builds a tabbed history screen of nine record pages. initialize makes a RecordFragment for each
 * content-type key and pairs it by index with a tab title. It gives both lists to
 * RecordPageAdapter on the child fragment manager, sets that adapter on the ViewPager, and binds
 * the pager to the sliding tabs. The toolbar's right button opens ExportActivity.
 * getContentViewLayoutId supplies the layout that holds the bound views.
 */
package com.quadelio.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.activity.ExportActivity;
import com.quadelio.office.adapter.RecordPageAdapter;
import com.quadelio.office.base.BaseFragment;
import com.quadelio.office.widget.CustomToolbar;
import com.quadelio.office.widget.SlidingTabLayout;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.custom_toolbar)
    public CustomToolbar customToolbar;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout slidingTabLayout;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Parallel to pageTitleList: entry i of each describes the same tab, so any tab added, removed
     * or reordered must change both lists.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> pageTitleList = new ArrayList<>();
    public RecordPageAdapter recordPageAdapter;

    @Override
    protected void initialize() {
        customToolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExportActivity.class);
                startActivity(intent);
            }
        });
        // Both methods ignore position, so every tab gets the same indicator and divider colour.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return R.color.md_grey_900;
            }

            @Override
            public int getDividerColor(int position) {
                return R.color.white;
            }
        });

        // Each string is the content-type key handed to a page, and the order of these calls is
        // the left-to-right tab order.
        fragmentList.add(RecordFragment.newInstance("IDCardFront"));
        fragmentList.add(RecordFragment.newInstance("IDCardBack"));
        fragmentList.add(RecordFragment.newInstance("bankCard"));
        fragmentList.add(RecordFragment.newInstance("general"));
        fragmentList.add(RecordFragment.newInstance("driver"));
        fragmentList.add(RecordFragment.newInstance("run"));
        fragmentList.add(RecordFragment.newInstance("carNumber"));
        fragmentList.add(RecordFragment.newInstance("bill"));
        fragmentList.add(RecordFragment.newInstance("businessLicense"));

        pageTitleList.add("身份证正面");
        pageTitleList.add("身份证反面");
        pageTitleList.add("银行卡");
        pageTitleList.add("通用文字");
        pageTitleList.add("驾驶证");
        pageTitleList.add("行驶证");
        pageTitleList.add("车牌");
        pageTitleList.add("票据");
        pageTitleList.add("营业执照");

        // The child fragment manager is used because the pages are nested inside this fragment.
        recordPageAdapter = new RecordPageAdapter(getChildFragmentManager());
        recordPageAdapter.setData(fragmentList, pageTitleList);
        viewPager.setAdapter(recordPageAdapter);
        // Wired last, once the pager already has its adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_history;
    }

}
