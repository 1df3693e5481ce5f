/*
 * Builds an online-course order from a form and posts it to ORDER_CREATE. onCreate turns the
 * teacher's price string into the course spinner, keeping each raw key in courses at the same
 * index as its label. It also adds one CheckBox per XBConstants.weeks entry, in the same order, to
 * weeks. submit reads the form, checks it field by field, works out the last lesson date with
 * lastDay and sends the order. The reply is parsed as a TeacherOrderDetail and handed to
 * PayActivity, and this screen closes.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.ActivityUtils.XBDateUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order a student makes with one teacher ("data" = TeacherInfoModel) from the teacher page's
 * online-course button (its "type" "1"): grade and subject from the teacher's price list, the first
 * day, the weekdays and time of the lessons, and how many. The server makes the order, which then
 * goes to PayActivity.
 */
public class OrderCreateActivity extends BaseNoActionBarAcitivity {
    /**
     * One pattern serves for reading the start date, formatting lesson days and filling in the
     * default date.
     */
    private static final String DATE = "yyyy-MM-dd";
    private TeacherInfoModel teacher;
    /** The teacher's price list keys, grade code then subject code ("G06S2"), as sp_course lists them. */
    private final List<String> courses = new ArrayList<>();
    /**
     * Index i matches XBConstants.weeks and XBConstants.weekens, so the i-th box stands for the
     * i-th weekday key.
     */
    private final List<CheckBox> weeks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercreate_layout);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("创建订单");
        teacher = (TeacherInfoModel) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_teacher)).setText(teacher.getNick());

        List<String> labels = new ArrayList<>();
        // The order of the map returned by stringToMap sets the spinner order. courses and labels
        // grow together, so a spinner position indexes both.
        for (Map.Entry<String, String> price : StringExMapUtils.stringToMap(teacher.getPrice()).entrySet()) {
            courses.add(price.getKey());
            // The key is split at index 3: the first three characters are the grade code and the
            // rest is the subject code. For "G06S2", "G06" and "S2" are looked up to build the
            // label. A code missing from the reverse maps shows as "null" in the label.
            labels.add(XBConstants.revgrademap.get(price.getKey().substring(0, 3))
                    + XBConstants.revsubjectmap.get(price.getKey().substring(3)) + " ￥" + price.getValue() + "/课时");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.sp_course)).setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_style)).setText(Style.在线课.name());
        ViewGroup days = (ViewGroup) findViewById(R.id.ll_weeks);
        for (String week : XBConstants.weeks) {
            CheckBox day = new CheckBox(this);
            day.setText(week);
            days.addView(day);
            weeks.add(day);
        }
        ((EditText) findViewById(R.id.ed_start)).setText(DateUtil.getnextDate(DATE));
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void submit() {
        // AdapterView returns -1 when nothing is selected, which happens when the teacher's price
        // list is empty.
        int course = ((Spinner) findViewById(R.id.sp_course)).getSelectedItemPosition();
        // null here is treated below as a date that could not be read.
        Date first = DateUtil.getDateByFormat(text(R.id.ed_start), DATE);
        String time = text(R.id.ed_time);
        // A LinkedHashMap keeps the checked days in the order of the boxes, so the kbmap string
        // lists them in weekday order. Every checked day gets the same time range.
        Map<String, String> kbmap = new LinkedHashMap<>();
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).isChecked()) {
                kbmap.put(XBConstants.weekens.get(i), time);
            }
        }
        // Accepts one to three digits only: "12" gives 12, while "1000", "-1" or "" give 0, which
        // the count check rejects. The limit also keeps parseInt well within int range.
        int count = text(R.id.ed_count).matches("\\d{1,3}") ? Integer.parseInt(text(R.id.ed_count)) : 0;
        // The checks run in this order, and only the first one that fails is reported.
        if (course < 0) {
            UIUtil.toastShort(mContext, "该老师尚未设置授课年级和科目");
        } else if (first == null) {
            UIUtil.toastShort(mContext, "请输入开课日期，如2030-01-01");
        } else if (!time.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}")) {
            UIUtil.toastShort(mContext, "请输入上课时段，如18:00-20:00");
        } else if (kbmap.isEmpty()) {
            UIUtil.toastShort(mContext, "请选择每周上课的日子");
        } else if (count < 1) {
            UIUtil.toastShort(mContext, "请输入课时数");
        } else {
            Map<String, String> params = ParamUtils.genParamsMap(mContext);
            params.put("teacherid", "" + teacher.getId());
            // The key is sent with the separator inserted, so "G06S2" becomes "G06#S2".
            params.put("describes", courses.get(course).substring(0, 3) + XBConstants.SPILE + courses.get(course).substring(3));
            params.put("style", Style.在线课.getName());
            params.put("kbstart", DateUtil.getStringByFormat(first, DATE));
            // kbend is the date of the last of count lessons, as computed by lastDay.
            params.put("kbend", lastDay(first, kbmap, count));
            params.put("kbmap", StringExMapUtils.mapToString(kbmap));
            create(params);
        }
    }

    /** The date of the count-th lesson from the first day on, lessons falling on the days of kbmap. */
    private static String lastDay(Date first, Map<String, String> kbmap, int count) {
        // Walks forward one day at a time from the first day, counting the days whose weekday key
        // is in kbmap, and returns the count-th such date. Example: a Monday start, kbmap holding
        // Monday and Wednesday, count 3 gives Monday 1, Wednesday 2, next Monday 3, so that Monday
        // is returned. The first day counts only if its weekday is chosen. XBDateUtils.dateToWeek
        // must return keys in the same form as XBConstants.weekens, and submit guarantees kbmap is
        // non-empty and count is at least 1.
        Calendar day = Calendar.getInstance();
        day.setTime(first);
        String last = null;
        // The increment sits in the loop header, so the date advances after every day, whether or
        // not that day was counted.
        for (int n = 0; n < count; day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = DateUtil.getStringByFormat(day.getTime(), DATE);
            if (kbmap.containsKey(XBDateUtils.dateToWeek(date))) {
                n++;
                last = date;
            }
        }
        return last;
    }

    private void create(Map<String, String> params) {
        ld_.showWaitDialog();
        HttpUtil.post(XBConstants.ORDER_CREATE, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if (baseJson.isOk()) {
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("data", new Gson().fromJson(baseJson.getData(), TeacherOrderDetail.class));
                    startActivity(intent);
                    // Finished so that going back from PayActivity does not reopen this form.
                    finish();
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }
}
