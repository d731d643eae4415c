/*
 * Runs a record export and shows its download progress. On the first start it asks RecordPresenter
 * to export with the parameters from setParams. A successful result carries a file URL, which is
 * stored and passed to DownloadService together with a generated file name. DownloadProgressEvent
 * updates drive the progress text until the value passes 99. At that point the dialog opens
 * ExportSuccessDialog, reports the URL back to the presenter and closes. An export failure or an
 * empty URL shows a toast and closes.
 */
package com.quadelio.office.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelio.office.R;
import com.quadelio.office.base.BaseDialogFragment;
import com.quadelio.office.bean.ExportBean;
import com.quadelio.office.event.DownloadProgressEvent;
import com.quadelio.office.presenter.RecordPresenter;
import com.quadelio.office.utils.DownloadService;
import com.quadelio.office.utils.FileUtil;
import com.quadelio.office.view.ExportView;
import com.hwangjr.rxbus.annotation.Subscribe;

public class ExportProgressDialog extends BaseDialogFragment implements ExportView {

    private View view;
    private TextView mTvProgress;
    private RecordPresenter recordPresenter;
    private String contentType;
    private String exportType;
    private String exportTimeRange;
    /**
     * Set only in onExportSuccess; it is read when the download reaches completion in
     * updateProgress.
     */
    private String fileUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_export_progress, container);
        mTvProgress = view.findViewById(R.id.tv_progress);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog stops and starts again when the user leaves the app briefly; the export and
        // its download run once.
        if (recordPresenter != null) {
            return;
        }
        recordPresenter = new RecordPresenter(getContext(), this);
        // While the export runs, touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves every key, Back included, to the dialog's default
                // handling.
                return false;
            }
        });
        // The export starts on the first onStart, so setParams must have been called before the
        // dialog is shown.
        recordPresenter.exportRecord(contentType, exportType, exportTimeRange);
    }

    public ExportProgressDialog setParams(String contentType, String exportType, String exportTimeRange) {
        this.contentType = contentType;
        this.exportType = exportType;
        this.exportTimeRange = exportTimeRange;
        return this;
    }

    @Subscribe
    public void updateProgress(DownloadProgressEvent downloadProgressEvent) {
        // For example, a progress of 42 shows 正在导出...(42).
        mTvProgress.setText("正在导出...(" + downloadProgressEvent.progress + ")");
        // Only a value of 100 or more counts as done; a progress of 99 still only updates the
        // text.
        if (downloadProgressEvent.progress > 99) {
            // The success dialog is shown on the activity's fragment manager before this one
            // dismisses itself, so it outlives this dialog.
            new ExportSuccessDialog().show(getActivity().getSupportFragmentManager(), "");
            recordPresenter.downloadComplete(fileUrl);
            dismiss();
        }
    }

    @Override
    public void onExportSuccess(ExportBean exportBean) {
        // A result that has no URL is handled the same way as a failed export.
        if (null == exportBean || TextUtils.isEmpty(exportBean.fileUrl)) {
            Toast.makeText(getContext(), "导出失败", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            fileUrl = exportBean.fileUrl;
            Intent intent = new Intent(getContext(), DownloadService.class);
            intent.putExtra("url", exportBean.fileUrl);
            // The saved file's name is derived from the content type and export type given to
            // setParams.
            intent.putExtra("fileName", FileUtil.generateFileName(contentType, exportType));
            getContext().startService(intent);
        }
    }

    @Override
    public void onExportFail() {
        Toast.makeText(getContext(), "导出失败", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
