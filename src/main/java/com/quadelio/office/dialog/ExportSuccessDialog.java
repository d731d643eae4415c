/*
 * Confirms that an export finished. Its OK button posts a RestartCameraViewEvent on RxBus and then
 * dismisses the dialog.
 */
package com.quadelio.office.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelio.office.R;
import com.quadelio.office.event.RestartCameraViewEvent;
import com.hwangjr.rxbus.RxBus;

public class ExportSuccessDialog extends DialogFragment {
    public static final String TAG = "DetectResultDialog";
    private View view;
    private TextView mOkTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.detect_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_export_success, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView runs on each start, so the listener is set again each time; the view must
        // already be inflated by onCreateView.
        initView();
    }

    private void initView() {
        mOkTextView = view.findViewById(R.id.tv_ok);

        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so it goes out whether or not the dialog's
                // view is still attached.
                RxBus.get().post(new RestartCameraViewEvent());
                dismiss();
            }
        });
    }


}
