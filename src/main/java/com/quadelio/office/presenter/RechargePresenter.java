/*
 * Fetches the recharge history for a RechargeHistoryView using only the common params; the reply
 * returns on the main thread as onGetHistorySuccess with the RechargeHistoryBean for code 0, and
 * as onGetHistoryFail for a non-zero code or an AIException.
 */
package com.quadelio.office.presenter;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.RechargeHistoryBean;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.RechargeHistoryView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter {

    private RechargeHistoryView rechargeHistoryView;

    public RechargePresenter(RechargeHistoryView rechargeHistoryView) {
        this.rechargeHistoryView = rechargeHistoryView;
    }

    /**
     * No loading indicator is shown, and calling again adds a second independent subscription
     * rather than replacing the first.
     */
    public void getRechargeHistory() {
        // subscribeOn moves the network call to an IO thread and observeOn delivers the callbacks
        // on the main thread, so the view can update its widgets directly.
        mCompositeSubscription.add(RestClient.getApiService().getRechargeHistory(MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<RechargeHistoryBean>>() {
                    @Override
                    protected void onSuccess(BaseData<RechargeHistoryBean> data) {
                        if (data.code == 0) {
                            rechargeHistoryView.onGetHistorySuccess(data.data);
                        } else {
                            rechargeHistoryView.onGetHistoryFail();
                        }
                    }

                    @Override
                    protected void onFailure(AIException e) {
                        rechargeHistoryView.onGetHistoryFail();
                    }
                }));
    }

}
