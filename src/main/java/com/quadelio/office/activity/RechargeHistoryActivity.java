/*
 * Lists the user's recharge history in a vertical list with dividers. initialize gives the adapter
 * the data list and asks the presenter for history right away. The presenter answers through
 * onGetHistorySuccess or onGetHistoryFail. On success the same list object is cleared and refilled
 * in place, notifyDataSetChanged is called, and either the list or an empty-state label is shown.
 */
package com.quadelio.office.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.adapter.RechargeHistoryAdapter;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.bean.RechargeHistoryBean;
import com.quadelio.office.bean.RechargeHistoryItem;
import com.quadelio.office.presenter.RechargePresenter;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.RechargeHistoryView;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryActivity extends BaseActivity<RechargePresenter> implements RechargeHistoryView {

    @BindView(R.id.tv_no_data)
    public TextView noDataView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * The same object is passed to the adapter and refilled in place rather than replaced.
     */
    public List<RechargeHistoryItem> data = new ArrayList<>();
    public RechargeHistoryAdapter adapter;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recharge_history;
    }

    @Override
    protected void initialize() {

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        adapter = new RechargeHistoryAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        getRechargeHistory();
    }

    public void getRechargeHistory() {
        mPresenter.getRechargeHistory();
    }

    @Override
    protected RechargePresenter providerPresenter() {
        // This presenter takes the activity as its view when it is built, while RechargeActivity's
        // presenter receives the view on each call.
        return new RechargePresenter(this);
    }

    @Override
    public void onGetHistorySuccess(RechargeHistoryBean rechargeHistoryBean) {
        // A null bean or null list leaves the current rows and visibility untouched. An empty list
        // hides the RecyclerView and shows the no-data label.
        if(rechargeHistoryBean!= null && rechargeHistoryBean.list!=null) {
            data.clear();
            data.addAll(rechargeHistoryBean.list);
            adapter.notifyDataSetChanged();
            if(data.size() > 0 ) {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetHistoryFail() {
        // On failure only a toast appears; rows already shown are kept.
        Toast.makeText(this, "网络异常，加载失败", Toast.LENGTH_SHORT).show();
    }
}
