/*
 * Holds the image resource for one banner item; the constructor replaces the default.
 */
package com.quadelio.office.bean;

import com.quadelio.office.R;

public class BannerItemBean {

    public int imgRes = R.mipmap.img_mock_1;

    public BannerItemBean(int imgRes) {
        this.imgRes = imgRes;
    }
}
