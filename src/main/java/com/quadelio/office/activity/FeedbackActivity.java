/*
 * Builds a feedback form from a vertical list of three question types, an advice field and a
 * contact field. Commit reads the adapter's selected order and both trimmed texts. If either text
 * is empty it shows a toast; otherwise it passes all three to FeedbackPresenter.commitAdvise. The
 * presenter answers through the FeedbackView callbacks: on success a toast shows and the screen
 * closes, and on failure only a toast shows, so the form stays filled for another try.
 */
package com.quadelio.office.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.adapter.QuestionTypeAdapter;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.bean.QuestionItemBean;
import com.quadelio.office.presenter.FeedbackPresenter;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.FeedbackView;
import com.quadelio.office.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_feedback;
    }

    @BindView(R.id.custom_toolbar)
    public CustomToolbar customToolbar;
    // 问题类型的RecyclerView
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_advise)
    public EditText mAdvise;
    @BindView(R.id.et_contact)
    public EditText mContact;
    @BindView(R.id.btn_commit)
    public Button mCommit;

    private QuestionTypeAdapter mAdapter;

    @Override
    protected void initialize() {

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // A LinearLayoutManager lays the three question types out in a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<QuestionItemBean> typeData = getTypeData();
        mAdapter = new QuestionTypeAdapter(this, typeData);
        mRecyclerView.setAdapter(mAdapter);

        // 提交
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two text fields are checked below; the question type is passed on
                // exactly as the adapter returns it.
                String questionOrder = mAdapter.getSelectedOrder();
                String advise = mAdvise.getText().toString().trim();
                String contact = mContact.getText().toString().trim();
                // 提交前先检查
                if (TextUtils.isEmpty(advise) || TextUtils.isEmpty(contact)) {
                    Toast.makeText(getApplicationContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.commitAdvise(questionOrder, advise, contact);
            }
        });
    }

    /**
     * List order sets display order, and only the third item is built with the flag true.
     */
    private List<QuestionItemBean> getTypeData() {
        List<QuestionItemBean> list = new ArrayList<>();
        list.add(new QuestionItemBean(1, "功能异常：功能故障或不可用", false));
        list.add(new QuestionItemBean(2, "产品建议：用的不爽，我有建议", false));
        list.add(new QuestionItemBean(3, "其他问题", true));
        return list;
    }


    @Override
    protected FeedbackPresenter providerPresenter() {
        // The presenter receives this activity as its FeedbackView, which is how onCommitSuccess
        // and onCommitFail get called.
        return new FeedbackPresenter(this);
    }

    @Override
    public void onCommitSuccess() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        // finish runs only on success, so a failed commit keeps the typed advice and contact.
        finish();
    }

    @Override
    public void onCommitFail() {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }
}
