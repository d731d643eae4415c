/*
 * Builds the home screen: a banner carousel of four local images above a three-column grid of
 * eight feature cards. initialize gives the banner its pages and a holder creator, then initData
 * sets up the grid. The carousel starts in onResume and pauses in onPause, so it only rotates
 * while the fragment is resumed.
 */
package com.quadelio.office.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.adapter.CardAdapter;
import com.quadelio.office.base.BaseFragment;
import com.quadelio.office.bean.BannerItemBean;
import com.quadelio.office.bean.CardItem;
import com.quadelio.office.widget.BannerViewHolder;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.banner)
    public MZBannerView mMZBanner;

    private CardAdapter mCardAdapter;

    @Override
    protected void initialize() {
        List<BannerItemBean> bannerItemList = new ArrayList<>();
        bannerItemList.add(new BannerItemBean(R.mipmap.img_banner_1));
        bannerItemList.add(new BannerItemBean(R.mipmap.img_banner_2));
        bannerItemList.add(new BannerItemBean(R.mipmap.img_banner_3));
        bannerItemList.add(new BannerItemBean(R.mipmap.img_banner_4));

        // The banner calls this creator to get a BannerViewHolder for rendering the pages.
        mMZBanner.setPages(bannerItemList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        mMZBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        mMZBanner.pause();
    }

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        // With eight cards in three columns the grid has three rows, the last holding two cards.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));//构造GridLayoutManager传入一行多少列

        // List order is grid order, filled left to right and then top to bottom.
        List<CardItem> cardItemList = new ArrayList<>();
        cardItemList.add(new CardItem("身份证",R.mipmap.icon_idcard));
        cardItemList.add(new CardItem("银行卡",R.mipmap.icon_bank));
        cardItemList.add(new CardItem("通用文字",R.mipmap.icon_word));
        cardItemList.add(new CardItem("驾驶证",R.mipmap.icon_driver_license));
        cardItemList.add(new CardItem("行驶证",R.mipmap.icon_driver_license_2));
        cardItemList.add(new CardItem("车牌",R.mipmap.icon_car_number));
        cardItemList.add(new CardItem("票据",R.mipmap.icon_bill));
        cardItemList.add(new CardItem("营业执照",R.mipmap.icon_business_license));
        mCardAdapter = new CardAdapter(getActivity(), cardItemList);

        mRecyclerView.setAdapter(mCardAdapter);

        // Turns off nested scrolling, so the grid's scroll gestures are not shared with a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_home;
    }

}
