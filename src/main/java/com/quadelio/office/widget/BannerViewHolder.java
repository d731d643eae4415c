/*
 * Supplies one page of the home banner: a full-size, centre-cropped ImageView that shows the
 * bean's drawable. createView stores the view in a field and onBind fills it, so createView must
 * run first and each holder serves one page.
 */
package com.quadelio.office.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadelio.office.bean.BannerItemBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 首页轮播图的一页：铺满的图片
 */
public class BannerViewHolder implements MZViewHolder<BannerItemBean> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        // The field is overwritten on each call, so onBind always works on the view created last.
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, BannerItemBean data) {
        // imgRes is taken as a drawable resource id, and an invalid id fails here.
        mImageView.setImageResource(data.imgRes);
    }
}
