/*
 * BaseView extension that receives export information as an ExportBean, or a bare failure.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.ExportBean;

public interface ExportView extends BaseView {

    //获取导出信息成功回调
    void onExportSuccess(ExportBean exportBean);

    //获取导出信息失败回调
    void onExportFail();

}
