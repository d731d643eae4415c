/*
 * BaseView extension that is told whether submitting feedback succeeded or failed.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;

public interface FeedbackView extends BaseView{
    //提交反馈信息成功
    void onCommitSuccess();

    //提交反馈信息失败
    void onCommitFail();
}
