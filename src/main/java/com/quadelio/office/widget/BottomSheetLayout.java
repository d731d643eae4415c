/*
 * Builds a bottom-sheet dialog from a vertical stack of centered text rows. setTextList adds one
 * clickable row per item, then a thin divider and a cancel row, and installs the stack as the
 * dialog content. setMessage inserts a grey row at the top of the same stack. The listener is read
 * at click time, every row click dismisses the dialog, and only item rows report back.
 */
package com.quadelio.office.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadelio.office.R;
import com.quadelio.office.utils.DensityUtil;

/**
 * 底部的按钮弹窗
 */
public class BottomSheetLayout extends BottomSheetDialog {

    /**
     * 分割线高度
     */
    private static final float DIVIDER_HEIGHT = 0.5f;

    /**
     * Item的内边距
     */
    private static final float ITEM_PADDING = 12;
    /**
     * Holds every row. It is created in the constructor but only attached as content by
     * setTextList, so without that call none of the rows are shown.
     */
    private LinearLayout contentView;
    /**
     * Read when a row is clicked, so it can be set before or after setTextList; while it is null,
     * clicks only dismiss the dialog.
     */
    private OnItemClickListener mOnItemClickListener;

    public BottomSheetLayout(@NonNull Context context) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置选项列表
     */
    public BottomSheetLayout setTextList(String[] items) {
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each anonymous listener keeps the index of its own row.
            final int finalIdx = i;
            View view = generateItemView(items[i]);
            contentView.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Position is the index in items, not in the layout, so a message row does
                        // not shift it; clicking the second of {"A","B"} reports (1, "B").
                        mOnItemClickListener.onItemClick(finalIdx, items[finalIdx]);
                    }
                    // Dismisses whether or not a listener is set.
                    dismiss();
                }
            });
        }

        //生成一条分割线
        int height = DensityUtil.dip2px(getContext(), DIVIDER_HEIGHT);
        // The divider's height is 0.5dp converted to pixels, and it spans the full width between
        // the items and the cancel row.
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundResource(R.color.lineGrey);
        contentView.addView(view);

        //生成一个取消ITEM
        final View item = generateItemView(getContext().getResources().getString(R.string.cancel));
        // The cancel row only dismisses and never reaches the listener.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView.addView(item);
        // Each call appends another item list, divider and cancel row to the same stack before
        // setting it as content again.
        setContentView(contentView);
        return this;
    }

    /**
     * 设置文本
     */
    public BottomSheetLayout setMessage(String message) {
        // The cast always holds because generateItemView builds a TextView.
        TextView tv = (TextView) generateItemView(message);
        tv.setTextColor(getContext().getResources().getColor(R.color.textGrey));
        // Index 0 puts the message above the items, whether it is called before or after
        // setTextList.
        contentView.addView(tv, 0);
        return this;
    }

    /**
     * 设置item点击事件
     */
    public BottomSheetLayout setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }


    /**
     * 生成Item的TextView
     */
    public View generateItemView(String content) {
        // Padding is 12dp converted to pixels on all four sides, and text is 16sp, so rows keep
        // the same size across screen densities.
        int padding = DensityUtil.dip2px(getContext(), ITEM_PADDING);
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(getContext().getResources().getColor(R.color.textDark));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.selector_common);
        tv.setText(content);
        return tv;
    }

    public interface OnItemClickListener {

        /**
         * Item点击事件
         *
         * @param position 位置
         * @param message  内容
         */
        void onItemClick(int position, String message);
    }
}
