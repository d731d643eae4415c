/*
 * Renders each recharge record as its title plus coin count, a fixed payment-type label, and the
 * time formatted as "yyyy-MM-dd HH:mm". Any exception while binding is printed and swallowed.
 */
package com.quadelio.office.adapter;

import android.content.Context;

import com.quadelio.office.R;
import com.quadelio.office.bean.RechargeHistoryItem;
import com.quadelio.office.utils.TimeUtil;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.List;

/**
 * @desc 充值记录适配器
 */
public class RechargeHistoryAdapter extends BaseAdapter<RechargeHistoryItem> {

    public RechargeHistoryAdapter(Context context, List<RechargeHistoryItem> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, final RechargeHistoryItem item, final int position) {
        // If a later step throws, the fields already set still show, while the remaining views
        // keep whatever the recycled row held before.
        try {
            holder.setText(R.id.tv_title, item.title + item.coin + "个");

            holder.setText(R.id.tv_paytype, "支付宝支付");

            holder.setText(R.id.tv_time, TimeUtil.getSpecifFormatDate(item.time, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, RechargeHistoryItem item) {
        return R.layout.item_recharge_history;
    }
}
