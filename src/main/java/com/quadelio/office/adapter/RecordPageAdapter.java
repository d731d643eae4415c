/*
 * Feeds a ViewPager with fragments and page titles taken from two parallel lists that setData
 * replaces together. Position i maps to fragments[i] and titles[i].
 */
package com.quadelio.office.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录各分类页面的适配器，页标题给 SlidingTabLayout 用
 */
public class RecordPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public RecordPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the given lists without copying them. titles must have at least as many entries as
     * fragments, because getPageTitle uses the same positions.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments alone; extra titles are never shown.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
