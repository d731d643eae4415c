/*
 * Shows TagBean labels as a single-choice chip list: a tap marks that tag selected, clears the
 * rest, and redraws all rows from the flags. It has no reset or lookup method, so the selection
 * lives only in the isSelected flags of the data list.
 */
package com.quadelio.office.adapter;

import android.content.Context;
import android.view.View;

import com.quadelio.office.R;
import com.quadelio.office.bean.TagBean;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.List;

public class TagAdapter extends BaseAdapter<TagBean>{

    public TagAdapter(Context context, List<TagBean> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, TagBean tag, final int position) {
        holder.setText(R.id.tv_tag, tag.label);
        View view = holder.getView(R.id.tv_tag);
        // The flag is reapplied on every bind so recycled views show the current choice rather
        // than an old one.
        view.setSelected(tag.isSelected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
                // A full refresh is needed because the previously selected tag sits in another
                // row.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A position outside the list clears every tag and selects none.
     */
    private void selectItem(int position){
        List<TagBean> tagList = getDataSource();
        for (int i = 0; i< tagList.size() ; i++){
            if (i == position) {
                tagList.get(i).isSelected = true;
            }else {
                tagList.get(i).isSelected = false;
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, TagBean item) {
        return R.layout.item_tag;
    }

}
