/*
 * Lets the user change their profession and submits it through UserInfoPresenter. The OK button
 * trims the text and checks its length before making a request. The dialog serves as the
 * presenter's EditProfessionView. On success it shows a toast and closes; on failure it shows a
 * toast and stays open.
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
import com.quadelio.office.view.EditProfessionView;

public class EditProfessionDialog extends BaseDialogFragment implements EditProfessionView {
    public static final String TAG = "EditNicknameDialog";
    private View view;
    private TextView mOkTextView;
    private EditText mETProfession;
    private UserInfoPresenter userInfoPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.detect_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_edit_profession, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is created anew on every start, before initView wires the button that uses
        // it.
        userInfoPresenter = new UserInfoPresenter(this);
        initView();
    }

    private void initView() {
        mOkTextView = view.findViewById(R.id.tv_ok);
        mETProfession = view.findViewById(R.id.et_profession);
        mOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String profession = mETProfession.getText().toString().trim();
                // Valid entries are 1 to 15 characters once trimmed. For example, "   " trims to
                // empty and fails, "Teacher" with 7 characters passes, and a 16-character text
                // fails the >= 16 test.
                if (TextUtils.isEmpty(profession) || profession.length() >= 16) {
                    Toast.makeText(getContext(), "请输入正确的职业", Toast.LENGTH_SHORT).show();
                    return;
                }
                userInfoPresenter.updateProfession(profession);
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
        // Without a dismiss, the typed profession stays in the field for another attempt.
        Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();
    }
}
