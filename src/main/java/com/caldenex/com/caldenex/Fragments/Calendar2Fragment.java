/*
 * Builds a CalendarView that spans from the same month one year back to the same month one year
 * ahead, opens on the current month and selects today. Paging updates the year-month title, and
 * the two arrow buttons page one month back or forward. Choosing a day formats it and posts it on
 * the default EventBus.
 */
package com.caldenex.com.caldenex.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.DateEvent;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.calendarview.bean.DateBean;
import com.caldenex.com.caldenex.calendarview.listener.OnPagerChangeListener;
import com.caldenex.com.caldenex.calendarview.listener.OnSingleChooseListener;
import com.caldenex.com.caldenex.calendarview.utils.CalendarUtil;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The course calendar of the "my courses" screen and the teacher's home tab: a month calendar
 * from a year back to a year ahead. A day picked is posted as a DateEvent("yyyy-MM-dd"), not
 * sticky, to the screens open then, which load the day's lessons (they load today's themselves).
 */
public class Calendar2Fragment extends Fragment {

    public static Calendar2Fragment newInstance() {
        return new Calendar2Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar2, container, false);
        final TextView title = (TextView) view.findViewById(R.id.year_title);
        final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar);
        int[] today = CalendarUtil.getCurrentDate();
        // Dates are passed as dot-joined numbers without zero padding: for year Y and month 3, the
        // range runs from (Y-1).3 to (Y+1).3 and the first page is Y.3, with today as Y.3.day.
        calendarView.setStartEndDate((today[0] - 1) + "." + today[1], (today[0] + 1) + "." + today[1])
                .setInitDate(today[0] + "." + today[1])
                .setSingleDate(today[0] + "." + today[1] + "." + today[2]).init();
        // The first title is set here directly; later titles come from the pager listener.
        title.setText(today[0] + "年" + today[1] + "月");
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // getSolar gives the chosen day as year, month and day in that order, which post
                // relies on.
                post(date.getSolar());
            }
        });
        view.findViewById(R.id.last_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.lastMonth();
            }
        });
        view.findViewById(R.id.next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.nextMonth();
            }
        });
        return view;
    }

    private void post(int[] ymd) {
        // Zero-padded under a fixed locale so the digits stay ASCII: year Y, month 3, day 7
        // becomes "Y-03-07".
        EventBus.getDefault().post(new DateEvent(String.format(Locale.CHINA, "%04d-%02d-%02d", ymd[0], ymd[1], ymd[2])));
    }
}
