/*
 * Issues record requests through the REST API service for saving, loading, deleting and exporting
 * content, plus a download-complete call, and each passes the parameter map from
 * MapUtils.getMapParams(). Every request runs on the io scheduler and delivers its callbacks on
 * the Android main thread. Each subscription is added to mCompositeSubscription, which is
 * inherited from BasePresenter. A response counts as success only when its code is 0; a non-zero
 * code takes the same path as the failure callback. Save results go out as a SaveRecordEvent on
 * RxBus, load and delete results go to the RecordView, and export results go to the ExportView.
 */
package com.quadelio.office.presenter;

import android.content.Context;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.ExportBean;
import com.quadelio.office.bean.RecordBean;
import com.quadelio.office.event.SaveRecordEvent;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.ExportView;
import com.quadelio.office.view.RecordView;
import com.hwangjr.rxbus.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordPresenter extends BasePresenter {

    private Context context;
    /**
     * Only the two-argument RecordView constructor sets this, and getRecord and deleteRecord call
     * it, so those two methods need a presenter built that way.
     */
    private RecordView recordView;
    /**
     * Only the ExportView constructor sets this, and only exportRecord reads it.
     */
    private ExportView exportView;

    public RecordPresenter(Context context) {
        this.context = context;
    }

    public RecordPresenter(Context context, RecordView recordView) {
        this.context = context;
        this.recordView = recordView;
    }

    public RecordPresenter(Context context, ExportView exportView) {
        this.context = context;
        this.exportView = exportView;
    }

    /**
     * Needs no view, so it works with any constructor. The outcome is broadcast as a
     * SaveRecordEvent carrying "0" when the server returns code 0, and "1" on either the failure
     * callback or a non-zero code, so any RxBus subscriber can react.
     */
    public void saveRecord(String contentType, String content) {

        mCompositeSubscription.add(RestClient.getApiService().saveRecord(contentType, content, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        RxBus.get().post(new SaveRecordEvent("1"));

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            RxBus.get().post(new SaveRecordEvent("0"));

                        } else {

                            RxBus.get().post(new SaveRecordEvent("1"));

                        }
                    }
                })
        );
    }

    public void getRecord(String contentType, String time) {

        mCompositeSubscription.add(RestClient.getApiService().getRecord(contentType, time, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<RecordBean>>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        recordView.onGetRecordFail(ex.message);

                    }

                    @Override
                    protected void onSuccess(BaseData<RecordBean> data) {

                        if (data.code == 0) {

                            recordView.onGetRecordSuccess(data.data);

                        } else {

                            // A non-zero code is reported with an empty string, while the failure
                            // callback forwards ex.message, so the view gets server-side text only
                            // on the network-failure path.
                            recordView.onGetRecordFail("");

                        }
                    }
                })
        );
    }

    /**
     * id is final so the success callback can hand the same id back to the view; the response body
     * itself is not read.
     */
    public void deleteRecord(final String id) {

        mCompositeSubscription.add(RestClient.getApiService().deleteRecord(id, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {
                        recordView.onDeleteRecordFail();

                    }

                    @Override
                    protected void onSuccess(BaseData data) {
                        if (data.code == 0) {
                            // The id echoed here is the argument sent, not a value taken from the
                            // response.
                            recordView.onDeleteRecordSuccess(id);
                        } else {
                            recordView.onDeleteRecordFail();
                        }
                    }
                })
        );
    }

    /**
     * contentType, exportType and exportTimeRange go to the server unchanged. On code 0 the
     * ExportView receives the ExportBean held in data.data.
     */
    public void exportRecord(String contentType, String exportType, String exportTimeRange) {

        mCompositeSubscription.add(RestClient.getApiService().exportRecord(contentType, exportType, exportTimeRange, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<ExportBean>>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        exportView.onExportFail();

                    }

                    @Override
                    protected void onSuccess(BaseData<ExportBean> data) {

                        if (data.code == 0) {

                            exportView.onExportSuccess(data.data);

                        } else {

                            exportView.onExportFail();

                        }

                    }
                })
        );
    }

    /**
     * Both callbacks are empty, so neither outcome reaches any view or event. The call works with
     * any constructor, and its result is discarded.
     */
    public void downloadComplete(String fileUrl) {

        mCompositeSubscription.add(RestClient.getApiService().downloadComplete(fileUrl, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                    }
                })
        );
    }
}
