/*
 * Asks the server for version information, sending the installed version code from DeviceUtils
 * with the common params; a code-0 reply goes to the VersionView's onVersion, and nothing else
 * reaches the view.
 */
package com.quadelio.office.presenter;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.VersionBean;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.DeviceUtils;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.VersionView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckNewVersionPresenter extends BasePresenter {

    /**
     * The view is passed per call rather than stored, so each check can report to a different
     * view.
     */
    public void checkVersion(final VersionView versionView) {

        mCompositeSubscription.add(RestClient.getApiService().checkVersion(DeviceUtils.getVersionCode(), MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<VersionBean>>() {
                    @Override
                    protected void onSuccess(BaseData<VersionBean> data) {
                        if (data.code == 0) {
                            versionView.onVersion(data.data);
                        }
                    }

                    // Failures produce no view callback, so the view hears only of code-0 replies.
                    @Override
                    protected void onFailure(AIException e) {

                    }
                }));
    }


}
