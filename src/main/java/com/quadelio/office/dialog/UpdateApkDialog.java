/*
 * Shows a dialog that, the first time it starts, downloads an update APK and hands it to the
 * installer. onCreateView inflates the layout and keeps the progress label. onStart blocks the
 * back key and outside touches, then calls download() once, guarded by the downloading flag.
 * download() registers callbacks with InstallUtils. Loading events rewrite the percentage text.
 * Completion starts the install and closes the dialog. A failure shows a toast and closes it.
 */
package com.quadelio.office.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelio.office.R;
import com.maning.updatelibrary.InstallUtils;

/**
 * <p>
 * 更新对话框
 */

public class UpdateApkDialog extends DialogFragment {

    /**
     * Resolved once, when the class loads: the "apk.url" system property if set, otherwise the
     * built-in default.
     */
    public static final String APK_URL = System.getProperty("apk.url", "http://downloads.example/update/app.apk");
    private View view;
    private TextView mTvProgress;
    /**
     * Set true just before the first download and never cleared in this class, so a repeat
     * download needs a new dialog instance.
     */
    private boolean downloading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_update_apk, container);
        // Kept so the onLoading callback can rewrite the label without looking up the view again.
        mTvProgress = view.findViewById(R.id.tv_progress);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, both its down and up events, so back never
                // closes the dialog. Other keys return false and get default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Started once: the dialog stops and starts again when the user leaves the app briefly.
        if (!downloading) {
            downloading = true;
            download();
        }
    }

    public void download() {
        InstallUtils.with(getContext())
                .setApkUrl(APK_URL)
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    // Nothing changes here, so the label keeps its layout text until the first
                    // onLoading call.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // The install is handed off first and the dialog is then dismissed at
                        // once, without waiting for either install callback.
                        InstallUtils.installAPK(getContext(), path, new InstallUtils.InstallCallBack() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(getContext(), "正在安装程序", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail(Exception e) {
                                Toast.makeText(getContext(), "安装失败:" + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        dismiss();
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        // The percentage stays 0 while either size is unknown or non-positive,
                        // which also avoids dividing by zero. Example: current 500000 of total
                        // 2000000 gives 500000*100/2000000 = 25. The product is computed in long
                        // before the cast.
                        int progress = 0;
                        if (total > 0 && current > 0) {
                            progress = (int) (current * 100 / total);
                        }
                        mTvProgress.setText("正在更新...(" + progress + "%)");
                    }

                    @Override
                    public void onFail(Exception e) {
                        // No retry is offered; the dialog closes after the toast.
                        Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void cancle() {

                    }
                })
                .startDownload();
    }
}
