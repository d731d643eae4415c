/*
 * Submits feedback for a FeedbackView, wrapping the request in a loading indicator and reporting
 * onCommitSuccess only for a code-0 reply; a non-zero code or an AIException gives onCommitFail.
 */
package com.quadelio.office.presenter;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.FeedbackView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter {

    private FeedbackView feedbackView;

    public FeedbackPresenter(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    /**
     * type is sent as the "order" form field, beside advise, contact and the common params.
     */
    public void commitAdvise(String type, String advise, String contact) {
        // Loading is shown before the request starts, and both callbacks dismiss it before
        // reporting, so it is cleared on the success and failure paths alike.
        feedbackView.showLoading();
        mCompositeSubscription.add(RestClient.getApiService().commitAdvise(type, advise, contact, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {

                    @Override
                    protected void onSuccess(BaseData data) {
                        feedbackView.dismissLoading();
                        if (data.code == 0) {
                            feedbackView.onCommitSuccess();
                        } else {
                            feedbackView.onCommitFail();
                        }
                    }

                    @Override
                    protected void onFailure(AIException e) {
                        feedbackView.dismissLoading();
                        feedbackView.onCommitFail();
                    }
                }));
    }

}
