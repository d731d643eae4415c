/*
 * A list footer that shows either a small spinner with a loading message or a done message. It
 * starts hidden, and setLoadingMode shows it and switches between the two states.
 */
package com.quadelio.office.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadelio.office.R;

/**
 * 列表底部的加载更多提示：1 加载中，2 加载完成
 */
public class FooterLoadingLayout extends LinearLayout {

    /**
     * The only two modes setLoadingMode acts on.
     */
    public static final int MODE_LOADING = 1;
    public static final int MODE_COMPLETE = 2;

    private ProgressBar mProgressBar;
    private TextView mTextView;

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp, used for the vertical padding and for the gap between the spinner and the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.textGrey));
        addView(mTextView);
        // Hidden until the list first asks for more rows.
        setVisibility(GONE);
    }

    public void setLoadingMode(int mode) {
        // The footer is made visible for any mode, but any value other than the two constants
        // leaves the spinner and text as they were.
        setVisibility(VISIBLE);
        if (mode == MODE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("加载中...");
        } else if (mode == MODE_COMPLETE) {
            // The spinner is GONE rather than hidden, so the done text re-centres on its own.
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText("加载完成");
        }
    }
}
