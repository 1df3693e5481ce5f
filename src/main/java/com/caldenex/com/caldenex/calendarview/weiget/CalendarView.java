/*
 * Lays out a header row and 42 day cells once, in the constructor, then redraws their text,
 * colours and click handlers for whichever month is shown. Dates become plain numbers (months
 * counted from year 0, and day keys built from them), so range checks and paging are integer
 * comparisons. The setters only store values. init() clamps the shown month and draws; paging or a
 * tap redraws again, and a tap also stores the chosen day and tells the choose listener.
 */
package com.caldenex.com.caldenex.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.calendarview.bean.DateBean;
import com.caldenex.com.caldenex.calendarview.listener.OnPagerChangeListener;
import com.caldenex.com.caldenex.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

/**
 * A one-month calendar: a row of weekday names over six weeks of day cells. The months from the
 * start to the end month may be shown; days before the disabled start or after the disabled end
 * are drawn grey and cannot be chosen; the chosen day is drawn on teal. Dates are "." separated,
 * e.g. "2018.5" and "2018.05.04".
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Month numbers from month(): start and end bound the paging, and shown is the month drawn.
     */
    private int start, end, shown;
    /**
     * Day keys from day(); these extremes leave every day enabled until setDisableStartEndDate is
     * called.
     */
    private int disableStart = Integer.MIN_VALUE, disableEnd = Integer.MAX_VALUE;
    /**
     * {year, month, day} of the chosen day; null until one is set or tapped.
     */
    private int[] chosen;
    private OnPagerChangeListener pagerListener;
    private OnSingleChooseListener chooseListener;
    /**
     * Six weeks of seven cells; the index is week row * 7 + weekday, with Sunday at 0.
     */
    private final TextView[] cells = new TextView[42];

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Row -1 is the weekday header, so the cells fill rows 0 to 5.
        for (int row = -1; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                cell.setTextColor(getResources().getColor(R.color.text_999));
                if (row < 0) {
                    cell.setText(WEEK[col]);
                } else {
                    cells[row * 7 + col] = cell;
                }
                // Zero width with weight 1 splits each row evenly into seven columns.
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int[] today = {Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1};
        // Until setStartEndDate is called, only the current month can be shown.
        start = end = shown = month(today);
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A non-numeric part throws NumberFormatException, which the setters pass on.
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /** Months counted from year 0, so that months compare and step as numbers. */
    private static int month(int[] ym) {
        return ym[0] * 12 + ym[1] - 1;
    }

    private static int day(int[] ymd) {
        // Multiplying by 32 leaves room for any day from 1 to 31, so keys order like dates:
        // 2018.05.04 is month 24220 and key 24220 * 32 + 4 = 775044.
        return month(ymd) * 32 + ymd[2];
    }

    public CalendarView setStartEndDate(String startDate, String endDate) {
        start = month(parse(startDate));
        end = month(parse(endDate));
        return this;
    }

    public CalendarView setDisableStartEndDate(String startDate, String endDate) {
        disableStart = day(parse(startDate));
        disableEnd = day(parse(endDate));
        return this;
    }

    public CalendarView setInitDate(String date) {
        shown = month(parse(date));
        return this;
    }

    public CalendarView setSingleDate(String date) {
        chosen = parse(date);
        return this;
    }

    /** Shows the first month after the setters (kept within the start and end months). */
    public CalendarView init() {
        // Only clamps; unlike paging, it never calls the pager listener.
        shown = Math.max(start, Math.min(end, shown));
        draw();
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        chooseListener = listener;
    }

    public void lastMonth() {
        show(shown - 1);
    }

    public void nextMonth() {
        show(shown + 1);
    }

    public void toStart() {
        show(start);
    }

    public void toEnd() {
        show(end);
    }

    private void show(int month) {
        // Nothing happens, and no listener is called, for a month out of range or for the month
        // already shown.
        if (month < start || month > end || month == shown) {
            return;
        }
        shown = month;
        draw();
        if (pagerListener != null) {
            // Turns the month number back into year and month: 24220 / 12 = 2018 and 24220 % 12 +
            // 1 = 5.
            pagerListener.onPagerChanged(new int[]{shown / 12, shown % 12 + 1});
        }
    }

    private void draw() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the year, month and day set here count.
        c.clear();
        c.set(shown / 12, shown % 12, 1);
        // Weekday of the 1st, with Sunday as 0 to match the header; if the 1st is a Tuesday, first
        // = 2 and cells 0 and 1 stay blank.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            final TextView cell = cells[i];
            // Day number for cell i; values below 1 or above the month's length are blank padding.
            int d = i - first + 1;
            // Every cell is reset first, because the cells are reused from the month drawn before.
            cell.setOnClickListener(null);
            cell.setBackgroundColor(Color.TRANSPARENT);
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setClickable(false);
                continue;
            }
            final int[] ymd = {shown / 12, shown % 12 + 1, d};
            // Both bounds are inclusive.
            boolean enabled = day(ymd) >= disableStart && day(ymd) <= disableEnd;
            boolean isChosen = chosen != null && day(chosen) == day(ymd);
            cell.setText(String.valueOf(d));
            cell.setTextColor(getResources().getColor(isChosen ? R.color.white : enabled ? R.color.text_333 : R.color.line));
            if (isChosen) {
                cell.setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
            }
            if (enabled) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The array captured for this cell becomes the chosen day, and redrawing
                        // moves the teal background to it before the listener runs.
                        chosen = ymd;
                        draw();
                        if (chooseListener != null) {
                            chooseListener.onSingleChoose(cell, new DateBean(ymd, 1));
                        }
                    }
                });
            } else {
                cell.setClickable(false);
            }
        }
    }
}
