/*
 * Lets the user pick one day and hands it back to the caller as a DateBean under the result extra
 * date, with RESULT_OK. The caller can pass the boolean extra data to turn on checks that refuse
 * days before today and, when lastdate is given, days before that one. onCreate sets the
 * CalendarView range and its first selection, and then the pager and choice listeners keep
 * year_title showing the year and month in view. Leaving through icon1 finishes without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.calendarview.bean.DateBean;
import com.caldenex.com.caldenex.calendarview.listener.OnPagerChangeListener;
import com.caldenex.com.caldenex.calendarview.listener.OnSingleChooseListener;
import com.caldenex.com.caldenex.calendarview.utils.CalendarUtil;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.Date;

public class Calendar2Activity extends BaseNoActionBarAcitivity {
    private CalendarView calendarView;
    /**
     * Read once when the activity object is created, so today is fixed for the life of this
     * screen.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private TextView chooseDate;
    private boolean isNoCanCheckOldDate;
    private String lastdate;
    TextView year_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_chose);
        initheader();
        // When the extra is absent it reads false, and every type 1 date is returned without any
        // check.
        isNoCanCheckOldDate = getIntent().getBooleanExtra("data", false);
        lastdate = getIntent().getStringExtra("lastdate");
        year_title = (TextView) findViewById(R.id.year_title);
        chooseDate = (TextView) findViewById(R.id.choose_date);
        calendarView = (CalendarView) findViewById(R.id.calendar);

        // The dots in this format match the date strings that the calendar setters below take.
        String date = DateUtil.getnextDate("yyyy.MM.dd");

        // The view spans this month to the end of the year after next, and days from tomorrow to
        // that end can be chosen. The initial page and the selection are today, from cDate (year,
        // month, day).
        calendarView.setStartEndDate(cDate[0] + "." + cDate[1], (cDate[0] + 2) + ".12")
                .setDisableStartEndDate(date, (cDate[0] + 2) + ".12.31")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2]).init();

        year_title.setText(cDate[0] + "年" + cDate[1] + "月");
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                year_title.setText(date[0] + "年" + date[1] + "月");

            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                year_title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Only a date whose type is 1 is acted on. Tapping any other date only updates the
                // title.
                if (date.getType() == 1) {
                    if (isNoCanCheckOldDate) {
                        // Month and day are not zero-padded here, so month 3 day 5 gives the text
                        // year-3-5, which is then parsed with yyyy-MM-dd.
                        Date chosenDay = DateUtil.getDateByFormat(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2], "yyyy-MM-dd");
                        // This is measured against the first moment of today, so today passes.
                        // Only earlier days are refused, and no result is sent for them.
                        if (chosenDay.getTime() < DateUtil.getFirstTimeOfDay()) {
                            UIUtil.toastShort(mContext, "不能选择今天以前的日期");


                            return;
                        }
                        // lastdate must be in yyyy-MM-dd form. The comparison is strict, so
                        // picking that same day is allowed.
                        if (StringUtil.isNotEmpty(lastdate)) {
                            Date lastDay = DateUtil.getDateByFormat(lastdate, "yyyy-MM-dd");
                            if (chosenDay.getTime() < lastDay.getTime()) {
                                UIUtil.toastShort(mContext, "结束日期不能小于开始日期");
                                return;
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("date", date);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

    }

    /**
     * These four methods take a View so they can serve as click handlers, and each one only moves
     * the calendar page.
     */
    public void lastMonth(View view) {
        calendarView.lastMonth();
    }

    public void nextMonth(View view) {
        calendarView.nextMonth();
    }

    public void start(View view) {
        calendarView.toStart();
    }

    public void end(View view) {
        calendarView.toEnd();
    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("选择日期");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));


    }

}
