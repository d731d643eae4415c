/*
 * Single callback, not based on BaseView, that delivers update information as a VersionBean.
 */
package com.quadelio.office.view;

import com.quadelio.office.bean.VersionBean;

public interface VersionView {

    //获取版本更新信息成功回调
    void onVersion(VersionBean versionBean);
}
