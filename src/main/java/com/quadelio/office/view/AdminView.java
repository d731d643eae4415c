/*
 * Callback pair that reports metadata as a MetaBean on success, or a bare failure.
 */
package com.quadelio.office.view;

import com.quadelio.office.bean.MetaBean;

public interface AdminView {

    //获取元数据成功回调
    void onGetMetaSuccess(MetaBean metaBean);

    //获取元数据失败回调
    void onGetMetaFail();

}
