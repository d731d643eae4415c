/*
 * Lists question types as a single-choice list, showing a selected or normal icon per item and
 * reporting the chosen type's order. select clears every flag, sets the one at the given position
 * and refreshes. It is public, so callers can also preselect an item. getSelectedOrder turns the
 * first selected item's order into a string, or returns an empty string when none is selected.
 */
package com.quadelio.office.adapter;

import android.content.Context;
import android.view.View;

import com.quadelio.office.R;
import com.quadelio.office.bean.QuestionItemBean;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.List;

public class QuestionTypeAdapter extends BaseAdapter<QuestionItemBean> {

    public QuestionTypeAdapter(Context context, List<QuestionItemBean> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, final QuestionItemBean bean, final int position) {
        holder.setText(R.id.tv_title, bean.title);
        holder.setImageResource(R.id.iv_pic, bean.selected ? R.mipmap.icon_type_selected : R.mipmap.icon_type_normal);

        // Hides the divider under the last row only; with 4 items, positions 0–2 show it and
        // position 3 does not.
        holder.setVisible(R.id.divider, position != getDataSource().size() - 1);
        holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }

    public void select(int position) {
        List<QuestionItemBean> dataSource = getDataSource();
        for (int i = 0; i < dataSource.size(); i++) {
            // Clearing each flag before setting one keeps at most one item selected; a position
            // outside the list leaves all of them cleared.
            dataSource.get(i).selected = false;
            if (i == position) {
                dataSource.get(i).selected = true;
            }
        }
        notifyDataSetChanged();
    }

    public String getSelectedOrder() {
        List<QuestionItemBean> dataSource = getDataSource();
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i).selected) {
                return dataSource.get(i).order + "";
            }
        }
        return "";
    }

    @Override
    protected int getItemViewLayoutId(int position, QuestionItemBean item) {
        return R.layout.item_question_type;
    }
}
