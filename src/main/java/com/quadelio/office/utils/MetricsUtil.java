/*
 * Reads display metrics from a Context: converts dp to whole pixels, rounding positive values to
 * nearest, and gives the screen's width and height in pixels.
 */
package com.quadelio.office.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算
 */
public class MetricsUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This is the width in the current orientation, so it changes when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
