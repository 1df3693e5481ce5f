/*
 * Converts between dates and text in caller-given SimpleDateFormat patterns. It also gives today's
 * and tomorrow's dates, today's midnight, and durations in seconds as text; each call builds its
 * own formatter.
 */
package com.caldenex.com.caldenex.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * The date that the text gives in that format, or null when it does not parse.
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            // Locale.CHINA fixes the names and digits the pattern uses, so parsing does not depend
            // on the device locale. A null text or pattern ends in the NullPointerException caught
            // below.
            return new SimpleDateFormat(format, Locale.CHINA).parse(strDate);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * Tomorrow in that format.
     */
    public static String getnextDate(String format) {
        Calendar c = Calendar.getInstance();
        // add rolls over month and year ends, e.g. 31 January gives 1 February.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return getStringByFormat(c.getTime(), format);
    }

    /**
     * Today at 00:00, in milliseconds.
     */
    public static long getFirstTimeOfDay() {
        Calendar c = Calendar.getInstance();
        // The fields are set in the device's default time zone, so the result is local midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Seconds as "H小时M分S秒" (hours and minutes only when there are any).
     */
    public static String formatLongToTimeStr(Long seconds) {
        // null and negative input both count as 0 seconds.
        long s = seconds == null ? 0 : Math.max(0, seconds);
        long h = s / 3600, m = s % 3600 / 60;
        // Example: 3725 gives h = 1 and m = 2, so "1小时2分5秒"; 65 gives "1分5秒"; 5 gives "5秒". With
        // hours, zero minutes are kept: 3605 gives "1小时0分5秒".
        return (h > 0 ? h + "小时" : "") + (h > 0 || m > 0 ? m + "分" : "") + s % 60 + "秒";
    }
}
