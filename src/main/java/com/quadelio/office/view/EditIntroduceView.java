/*
 * BaseView extension that is told whether a user-info update succeeded or failed.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;

public interface EditIntroduceView extends BaseView {

    //更新用户信息成功
    void onUpdateSuccess();

    //更新用户信息失败
    void onUpdateFail();

}
