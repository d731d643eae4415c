/*
 * Uploads device details from DeviceUtils.getDeviceInfo with the common params in the background;
 * the outcome is only logged under the "device" tag, and no view is notified.
 */
package com.quadelio.office.presenter;

import android.util.Log;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.DeviceUtils;
import com.quadelio.office.utils.MapUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DevicePresenter extends BasePresenter {

    public void commitDeviceInfo() {
        mCompositeSubscription.add(RestClient.getApiService().commitDeviceInfo(DeviceUtils.getDeviceInfo(), MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback() {

                    // The raw ResultCallback gives the reply as an Object that is never inspected,
                    // so reaching onSuccess is all that counts as delivered.
                    @Override
                    protected void onSuccess(Object data) {
                        Log.w("device","--->投递成功");
                    }

                    @Override
                    protected void onFailure(AIException e) {
                        Log.w("device","--->投递失败");
                    }
                }));
    }

}
