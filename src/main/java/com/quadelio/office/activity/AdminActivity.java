/*
 * Admin dashboard that asks its presenter for metadata on start, then shows four counters as text,
 * or a toast on failure.
 */
package com.quadelio.office.activity;

import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.bean.MetaBean;
import com.quadelio.office.presenter.AdminPresenter;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.AdminView;

public class AdminActivity extends BaseActivity<AdminPresenter> implements AdminView {

    @BindView(R.id.tv_content)
    TextView mContent;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_admin;
    }

    @Override
    protected AdminPresenter providerPresenter() {
        return new AdminPresenter(this);
    }

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        // The call is asynchronous; the answer arrives through onGetMetaSuccess or onGetMetaFail.
        mPresenter.getMetaData();
    }

    @Override
    public void onGetMetaSuccess(MetaBean metaBean) {
        // A null bean leaves the text view unchanged. Otherwise each counter goes on its own line,
        // e.g. "总用户数: 12" first, then the seven-day, today and UV counts.
        if (metaBean != null) {
            String content = "总用户数: " + metaBean.userCount + "\n" +
                    "7日新增用户数: " + metaBean.sevenUserCount + "\n" +
                    "今日新增用户数: " + metaBean.todayUserCount + "\n" +
                    "今日uv: " + metaBean.todayUV +"\n";
            mContent.setText(content);
        }

    }

    @Override
    public void onGetMetaFail() {
        // Uses the application context, so the toast holds no reference to this activity.
        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
