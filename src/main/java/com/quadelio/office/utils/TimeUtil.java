/*
 * Formats a millisecond timestamp, given as a decimal string, with a SimpleDateFormat pattern in
 * the default time zone and locale.
 */
package com.quadelio.office.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具
 */
public class TimeUtil {
    /**
     * 格式化时间戳
     *
     * @param timeStamp 时间戳
     * @param format    日期格式
     * @return 格式化后的时间
     */
    public static String getSpecifFormatDate(String timeStamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Long.parseLong throws NumberFormatException on null, empty or non-numeric input; "0"
        // formats as the epoch.
        Date date = new Date(Long.parseLong(timeStamp));
        return sdf.format(date);
    }
}
