/*
 * A title bar built in code: a centred title and a right-hand text button, both read from the
 * layout's android:text and android:hint. The button stays hidden until setRightBtnOnClickListener
 * gives it a listener, which is then the only way to show it.
 */
package com.quadelio.office.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadelio.office.R;

/**
 * 标题栏：居中的标题取布局里的 android:text，右侧按钮的文字取 android:hint，
 * 设置了点击监听后才显示右侧按钮
 */
public class CustomToolbar extends RelativeLayout {

    private TextView mRightBtn;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Framework attributes only, so no attrs.xml is needed; the ids must stay in ascending order.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        // The indexes follow the order of the array above: 0 is text and 1 is hint. Either is null
        // when the attribute is missing.
        CharSequence title = a.getText(0);
        CharSequence rightText = a.getText(1);
        // The TypedArray is recycled right after reading, as obtainStyledAttributes requires.
        a.recycle();
        // 16dp, truncated. For example, at a density of 2.75 this gives 44px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not in the space left by the button, so a long
        // title can run under the button.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        mRightBtn = new TextView(context);
        mRightBtn.setText(rightText);
        mRightBtn.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightBtn.setGravity(Gravity.CENTER);
        mRightBtn.setPadding(padding, 0, padding, 0);
        mRightBtn.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The button spans the full bar height, which gives it a tall touch area.
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightBtn, rightParams);
    }

    public void setRightBtnOnClickListener(View.OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
        // The button is shown whenever a listener is set, even if no hint text was given.
        mRightBtn.setVisibility(VISIBLE);
    }
}
