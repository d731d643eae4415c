/*
 * Tells the user they have no coins left and offers a way to recharge. Tapping outside closes the
 * dialog, while OK starts RechargeActivity and then closes it.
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
import com.quadelio.office.activity.RechargeActivity;
import com.quadelio.office.base.BaseDialogFragment;

public class NoCoinDialog extends BaseDialogFragment {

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
        view = inflater.inflate(R.layout.dialog_no_coin, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because getDialog returns the dialog only once it exists, which is after
        // onCreateView.
        getDialog().setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        mOkTextView = view.findViewById(R.id.tv_ok);
        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the host activity and started through this fragment
                // before the dialog is dismissed.
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                dismiss();
            }
        });
    }
}
