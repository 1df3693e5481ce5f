/*
 * Lists the dates of a range and names a date's weekday, both in the "yyyy-MM-dd" form. The
 * weekday helpers share weekIndex, which maps a date to a 0-based index into XBConstants.weekens
 * or XBConstants.weeks.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dates as "yyyy-MM-dd" text; weekdays as the XBConstants.weekens keys (Monday…) and the
 * XBConstants.weeks names (星期一…).
 */
public class XBDateUtils {
    private static final String FORMAT = "yyyy-MM-dd";

    /**
     * Every date from start to end, both included; empty when either does not parse.
     */
    public static List<String> getDateList(String start, String end) {
        List<String> dates = new ArrayList<>();
        Date from = DateUtil.getDateByFormat(start, FORMAT);
        Date to = DateUtil.getDateByFormat(end, FORMAT);
        if (from == null || to == null) {
            return dates;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        // The loop runs while the current day is not after end, so end is included; a start after
        // end gives an empty list, and equal dates give one.
        while (!c.getTime().after(to)) {
            dates.add(DateUtil.getStringByFormat(c.getTime(), FORMAT));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public static String dateToWeek(String date) {
        return XBConstants.weekens.get(weekIndex(date));
    }

    public static String dateToCNWeek(String date) {
        return XBConstants.weeks.get(weekIndex(date));
    }

    /** Monday 0 … Sunday 6. */
    private static int weekIndex(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtil.getDateByFormat(date, FORMAT));
        // DAY_OF_WEEK counts Sunday 1 through Saturday 7, so Monday gives (2+5)%7 = 0 and Sunday
        // gives (1+5)%7 = 6.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
