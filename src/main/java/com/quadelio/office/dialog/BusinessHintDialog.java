/*
 * Shows a hint dialog whose only button, OK, opens CameraActivity to capture a business license.
 * The click builds the intent with an output file path from FileUtil and the content type
 * "businessLicense". It then starts the activity and dismisses the dialog.
 */
package com.quadelio.office.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelio.office.R;
import com.quadelio.office.activity.CameraActivity;
import com.quadelio.office.utils.FileUtil;

public class BusinessHintDialog extends DialogFragment {
    public static final String TAG = "DetectResultDialog";
    private View view;
    private TextView mOkTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog's window is built; setting it later
        // has no effect on this dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.detect_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_business_hint, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the click listener is set again each time; it relies on view
        // having been inflated in onCreateView first.
        initView();
    }

    private void initView() {
        mOkTextView = view.findViewById(R.id.tv_ok);

        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                // CameraActivity receives only the absolute path as a string extra; this dialog
                // keeps no reference to the file.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getContext()).getAbsolutePath());
                intent.putExtra("contentType", "businessLicense");
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
