/*
 * Tells the user that detection failed. Its OK button posts a RestartCameraViewEvent on the RxBus
 * bus and closes the dialog, which holds no other state.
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

public class DetectFailDialog extends DialogFragment {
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
        view = inflater.inflate(R.layout.dialog_detect_fail, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is wired again on each onStart; the view field set in onCreateView must
        // already be non-null here.
        initView();
    }

    private void initView() {
        mOkTextView = view.findViewById(R.id.tv_ok);

        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so it is sent even though the dialog is torn
                // down right after.
                RxBus.get().post(new RestartCameraViewEvent());
                dismiss();
            }
        });
    }


}
