/*
 * Lets the user change their nickname and submits it through UserInfoPresenter. The OK button
 * trims the text and enforces a length limit before any request is made. The dialog passes itself
 * to the presenter as its EditNickNameView. A success callback shows a toast and closes the
 * dialog, while a failure only shows a toast.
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
import com.quadelio.office.view.EditNickNameView;

public class EditNicknameDialog extends BaseDialogFragment implements EditNickNameView {
    public static final String TAG = "EditNicknameDialog";
    private View view;
    private EditText mEtNickname;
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
        view = inflater.inflate(R.layout.dialog_edit_nickname, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is rebuilt on every start, and the listener in initView uses whichever one
        // is current.
        userInfoPresenter = new UserInfoPresenter(this);
        initView();
    }

    private void initView() {
        mEtNickname = view.findViewById(R.id.et_nickname);
        mOkTextView = view.findViewById(R.id.tv_ok);

        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtNickname.getText().toString().trim();
                // After trimming, 1 to 15 characters pass. For example, "  Tom  " becomes "Tom", 3
                // characters, and is sent, while a 16-character name is rejected by the >= 16
                // test.
                if (TextUtils.isEmpty(content) || content.length() >= 16) {
                    Toast.makeText(getContext(), "请输入正确的昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                userInfoPresenter.updateNickName(content);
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
        // The dialog is left open so the user can correct the nickname and press OK again.
        Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();
    }
}
