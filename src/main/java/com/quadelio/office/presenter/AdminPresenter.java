/*
 * Loads server metadata for an AdminView: the request sends only the common params, runs on an IO
 * thread, and its outcome returns on the main thread as either onGetMetaSuccess with the MetaBean
 * or onGetMetaFail.
 */
package com.quadelio.office.presenter;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.MetaBean;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.AdminView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdminPresenter extends BasePresenter {

    private AdminView adminView;

    public AdminPresenter(AdminView adminView) {
        this.adminView = adminView;
    }

    public void getMetaData(){
        // The subscription joins the inherited mCompositeSubscription, so it can be cancelled
        // together with the presenter's other calls.
        mCompositeSubscription.add(RestClient.getApiService().getMetaData(MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<MetaBean>>() {
                    @Override
                    protected void onSuccess(BaseData<MetaBean> data) {
                        // A non-zero code and an AIException both end in onGetMetaFail, so the
                        // view cannot tell them apart.
                        if (data.code == 0) {
                            adminView.onGetMetaSuccess(data.data);
                        } else {
                            adminView.onGetMetaFail();
                        }
                    }

                    @Override
                    protected void onFailure(AIException e) {
                        adminView.onGetMetaFail();
                    }
                }));
    }
}
