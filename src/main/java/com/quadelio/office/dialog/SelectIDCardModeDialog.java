/*
 * Offers a choice between the two sides of an ID card and opens CameraActivity for the chosen
 * side. It is a plain Dialog rather than a fragment, so it keeps the Context it was built with and
 * uses it to start the activity. Each option first dismisses the dialog and then sends the camera
 * a content type of "IDCardFront" or "IDCardBack".
 */
package com.quadelio.office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadelio.office.R;
import com.quadelio.office.activity.CameraActivity;
import com.quadelio.office.utils.FileUtil;

public class SelectIDCardModeDialog extends Dialog {

    private TextView mSelectP, mSelectN;
    /**
     * goCameraActivity starts the activity from this context.
     */
    private Context context;

    public SelectIDCardModeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SelectIDCardModeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Only this constructor turns on closing by an outside touch; the other two constructors
        // keep Dialog's default.
        setCanceledOnTouchOutside(true);
    }

    protected SelectIDCardModeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout is set in onCreate, so the two option views can be looked up only once the
        // dialog has been created.
        setContentView(R.layout.dialog_select_idcard_mode);
        mSelectP = findViewById(R.id.tv_select_p);
        mSelectN = findViewById(R.id.tv_select_n);

        mSelectP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                goCameraActivity("IDCardFront");
            }
        });

        mSelectN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                goCameraActivity("IDCardBack");
            }
        });
    }

    /**
     * Shared by both options; only the content type differs. Both sides send nativeEnable as true
     * and nativeEnableManual as false, along with a fresh output path from FileUtil.
     */
    private void goCameraActivity(String contentType) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", false);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
