/*
 * Lets the user edit a profile introduction and submits it through UserInfoPresenter. The OK
 * button trims the input and checks its length before any request is made. The dialog itself is
 * handed to the presenter as its EditIntroduceView, and the outcome comes back through
 * onUpdateSuccess, which closes the dialog, or through onUpdateFail, which leaves it open for
 * another try.
 */
package com.quadelio.office.dialog;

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
import com.quadelio.office.base.BaseDialogFragment;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.view.EditIntroduceView;

public class EditIntroDialog extends BaseDialogFragment implements EditIntroduceView {
    public static final String TAG = "EditNicknameDialog";
    private View view;
    private EditText mETIntro;
    private TextView mOkTextView;
    private UserInfoPresenter userInfoPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.detect_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_edit_intro, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh presenter is created on every start, so a click is handled by the most recently
        // built one.
        userInfoPresenter = new UserInfoPresenter(this);
        initView();
    }

    private void initView() {
        mETIntro = view.findViewById(R.id.et_intro);
        mOkTextView = view.findViewById(R.id.tv_ok);

        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String intro = mETIntro.getText().toString().trim();
                // Accepts 1 to 99 characters after trimming. An entry of only spaces becomes empty
                // and is rejected, and a 100-character text fails the >= 100 test.
                if (TextUtils.isEmpty(intro) || intro.length() >= 100) {
                    Toast.makeText(getContext(), "请输入正确的简介", Toast.LENGTH_SHORT).show();
                    return;
                }
                userInfoPresenter.updateIntroduce(intro);
            }
        });
    }

    @Override
    public void onUpdateSuccess() {
        Toast.makeText(getContext(), "更新成功", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onUpdateFail() {
        // No dismiss here, so the dialog stays open with the typed text kept for a retry.
        Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();
    }
}
