/*
 * Lists recharge packages as a coin amount and a price, lets the user pick one, and keeps the
 * hosting RechargeActivity's price display in step. A tap selects that row's item alone, pushes
 * its price to RechargeActivity.setPriceView when the context is that activity, and refreshes all
 * rows. getSelectedRechargeItem later returns the chosen item, or null if none was picked.
 */
package com.quadelio.office.adapter;

import android.content.Context;
import android.view.View;

import com.quadelio.office.R;
import com.quadelio.office.activity.RechargeActivity;
import com.quadelio.office.bean.RechargeItem;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.List;

/**
 * @desc 充值列表适配器
 */
public class RechargeAdapter extends BaseAdapter<RechargeItem> {

    public RechargeAdapter(Context context, List<RechargeItem> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, final RechargeItem item, final int position) {
        View layout = holder.getView(R.id.layout);

        // Values get fixed unit suffixes, e.g. coin 100 and price 10 show as "100金豆" and "10元".
        holder.setText(R.id.tv_coin, item.coin + "金豆");
        holder.setText(R.id.tv_price, item.price + "元");

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are updated before the refresh so the redraw shows the new choice, and
                // the activity's price changes in the same tap.
                selectView(position);
                setPriceView(position);
                notifyDataSetChanged();
            }
        });
        // The highlight comes from the item's flag on every bind, so a recycled row never keeps an
        // old selection.
        layout.setSelected(item.selected);

    }

    public void selectView(int position) {
        List<RechargeItem> dataSource = getDataSource();
        for (int i = 0; i < dataSource.size(); i++) {
            if (i == position) {
                dataSource.get(i).selected = true;
            } else {
                dataSource.get(i).selected = false;
            }
        }
    }

    public RechargeItem getSelectedRechargeItem() {
        List<RechargeItem> dataSource = getDataSource();
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i).selected) {
                return dataSource.get(i);
            }
        }
        // Null means nothing has been chosen yet; callers must check before using the item.
        return null;
    }

    /**
     * 点击后，RechargeActivity的价格view也随着发生改变
     */
    public void setPriceView(int position) {
        // With any other host context the price display is left alone and only the list selection
        // changes.
        if (getContext() instanceof RechargeActivity) {
            ((RechargeActivity) getContext()).setPriceView(getDataSource().get(position).price);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, RechargeItem item) {
        return R.layout.item_recharge;
    }
}
