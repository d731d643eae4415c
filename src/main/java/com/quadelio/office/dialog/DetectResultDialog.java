/*
 * Shows recognized text from a DetectResult in an editable field and lets the user copy it or save
 * it as a record. The caller must pass the result through setContent before the view is created,
 * because initView reads detectContent from it. Saving shows a LoadingView and hands the edited
 * text to RecordPresenter. The answer arrives as a SaveRecordEvent on RxBus, which afterSave
 * handles. Copying and a successful save both post RestartCameraViewEvent and close the dialog.
 */
package com.quadelio.office.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelio.office.R;
import com.quadelio.office.bean.DetectResult;
import com.quadelio.office.event.RestartCameraViewEvent;
import com.quadelio.office.event.SaveRecordEvent;
import com.quadelio.office.presenter.RecordPresenter;
import com.quadelio.office.widget.LoadingView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

public class DetectResultDialog extends DialogFragment {
    public static final String TAG = "DetectResultDialog";
    private View view;
    private EditText mContentTv;
    private TextView mCopyTv;
    private TextView mSaveLocalTv;
    private DetectResult detectResult;
    private RecordPresenter recordPresenter;
    private LoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.detect_dialog);
        // Registering with the bus is what lets afterSave receive SaveRecordEvent; the
        // registration is undone in onDestroyView.
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_detect_result, container);
        // Set up with the view, not on every start, so a return to the app keeps the user's edits
        // and a pending save's loading view.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    private void initView() {
        // A new presenter and LoadingView are built with each view. The save click shows this
        // loading view, and afterSave dismisses the same instance.
        recordPresenter = new RecordPresenter(getContext());
        loadingView = new LoadingView();
        mContentTv = view.findViewById(R.id.tv_detect_result);
        mCopyTv = view.findViewById(R.id.tv_copy);
        mSaveLocalTv = view.findViewById(R.id.tv_save_local);
        // If setContent was not called before the view is created, detectResult is null and this
        // line throws a NullPointerException.
        mContentTv.setText(detectResult.detectContent);

        mCopyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText("text", mContentTv.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(clipData);
                Toast.makeText(getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                RxBus.get().post(new RestartCameraViewEvent());
                dismiss();
            }
        });

        mSaveLocalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view stays up until afterSave runs, whichever way the save ends.
                loadingView.show(getFragmentManager(), "");
                // The content type is kept from the original result, while the text is whatever
                // the user has edited in the field.
                recordPresenter.saveRecord(detectResult.contentType, mContentTv.getText().toString());
            }
        });

    }

    /**
     * Returns this so a caller can chain it with show in one expression.
     */
    public DetectResultDialog setContent(DetectResult detectResult) {
        this.detectResult = detectResult;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Subscribe
    public void afterSave(SaveRecordEvent saveRecordEvent) {
        loadingView.dismiss();
        // A save counts as successful only when the event exists and its code is exactly the
        // string "0". A null event, a null code or a code such as "1" shows the failure toast and
        // leaves the dialog open, so the user can save again.
        if (saveRecordEvent == null || !TextUtils.equals("0", saveRecordEvent.code)) {
            Toast.makeText(getContext(), "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            RxBus.get().post(new RestartCameraViewEvent());
            dismiss();
        }
    }
}
