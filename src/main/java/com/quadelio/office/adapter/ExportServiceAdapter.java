/*
 * Shows TagBean labels as chips in a single-choice group and reports the chosen tag's contentType.
 * Tapping a chip marks it selected, clears every other flag in the shared data list, then redraws
 * all rows so the views match the flags. resetData clears all flags, and getSelectedItem returns
 * the first selected contentType or an empty string.
 */
package com.quadelio.office.adapter;

import android.content.Context;
import android.view.View;

import com.quadelio.office.R;
import com.quadelio.office.bean.TagBean;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.List;

public class ExportServiceAdapter extends BaseAdapter<TagBean> {

    public ExportServiceAdapter(Context context, List<TagBean> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, TagBean tag, final int position) {
        holder.setText(R.id.tv_tag, tag.label);
        View view = holder.getView(R.id.tv_tag);
        // The selected look comes only from the view's selected state, reapplied from the flag on
        // every bind so recycled rows show the current choice.
        view.setSelected(tag.isSelected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
                // A full refresh is needed because clearing the other tags changes rows besides
                // the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    private void selectItem(int position) {
        List<TagBean> tagList = getDataSource();
        for (int i = 0; i < tagList.size(); i++) {
            if (i == position) {
                tagList.get(i).isSelected = true;
            } else {
                tagList.get(i).isSelected = false;
            }
        }
    }

    public void resetData() {
        List<TagBean> tagList = getDataSource();
        for (int i = 0; i < tagList.size(); i++) {
            tagList.get(i).isSelected = false;
        }
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        List<TagBean> tagList = getDataSource();
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).isSelected) {
                return tagList.get(i).contentType;
            }
        }
        // An empty string means no tag is chosen, including after resetData or with an empty list.
        return "";
    }

    @Override
    protected int getItemViewLayoutId(int position, TagBean item) {
        return R.layout.item_export_tag;
    }
}
