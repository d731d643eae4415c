/*
 * Shows records with their content and formatted time, and supports newest-first ordering, finding
 * the oldest time for paging, and removal by id. A long press does not remove anything itself. It
 * posts a DeleteRecordEvent on RxBus with the record's id and contentType, and the row disappears
 * only when deleteData is called with that id. Both sorts parse each time with Long.parseLong, so
 * every time must be a numeric string.
 */
package com.quadelio.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quadelio.office.R;
import com.quadelio.office.bean.RecordItem;
import com.quadelio.office.event.DeleteRecordEvent;
import com.quadelio.office.utils.TimeUtil;
import com.hwangjr.rxbus.RxBus;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RecordAdapter extends BaseAdapter<RecordItem> {

public RecordAdapter(Context context, final List<RecordItem> dataSource) {
        super(context, dataSource);

    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, final RecordItem item, final int position) {
        holder.setText(R.id.tv_content, item.content);
        // An empty time leaves the time view untouched, so a recycled row can keep a previous
        // record's time.
        if (!TextUtils.isEmpty(item.time)) {
            holder.setText(R.id.tv_time, TimeUtil.getSpecifFormatDate(item.time, "yyyy-MM-dd HH:mm"));
        }

        holder.setOnLongClickListener(R.id.layout_item, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DeleteRecordEvent deleteRecordEvent = new DeleteRecordEvent(item.id, item.contentType);
                RxBus.get().post(deleteRecordEvent);
                // Returning true consumes the long press so no ordinary click fires after it.
                return true;
            }
        });
    }

    /**
     * 重新排序刷新重新数据
     */
    public void refreshData() {
        List<RecordItem> dataSource = getDataSource();

        if (dataSource != null) {
            // Sorts the shared list in place by time descending; times 300, 100, 200 become 300,
            // 200, 100.
            Collections.sort(dataSource, new Comparator<RecordItem>() {
                @Override
                public int compare(RecordItem a, RecordItem b) {
                    return Long.compare(Long.parseLong(b.time), Long.parseLong(a.time));
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * 返回当前列表的长度
     */
    public int getDataSize() {
        List<RecordItem> dataSource = getDataSource();
        if (dataSource != null) {
            return dataSource.size();
        }
        return 0;
    }

    /**
     * 获取当前最早一条数据的时间
     */
    public String getPageTime() {
        List<RecordItem> dataSource = getDataSource();
        if (dataSource != null && dataSource.size() > 0) {
            // Sorts the shared list oldest-first in place without refreshing, so the list shows
            // the new order at its next redraw unless refreshData re-sorts it; times 300, 100, 200
            // return "100".
            Collections.sort(dataSource, new Comparator<RecordItem>() {
                @Override
                public int compare(RecordItem a, RecordItem b) {
                    if (Long.parseLong(a.time) > Long.parseLong(b.time)) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
            return dataSource.get(0).time;
        }
        // "0" is returned for a missing or empty list.
        return "0";
    }

    /**
     * 从dataSource中删除长按的item
     */
    public void deleteData(String id) {

        Iterator<RecordItem> iterator = getDataSource().iterator();
        while (iterator.hasNext()) {
            RecordItem record = iterator.next();
            // Removes every record with a matching id, not just the first, using the iterator so
            // the list can shrink during the loop.
            if (record.id.equals(id)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayoutId(int position, RecordItem item) {
        return R.layout.item_record_text;
    }
}
