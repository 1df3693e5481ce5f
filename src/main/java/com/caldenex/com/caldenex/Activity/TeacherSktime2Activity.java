/*
 * Shows one checkbox-and-hours row per weekday, fills them from the teacher's stored times and
 * saves the checked days as one "times" field. Row i always stands for XBConstants.weeks entry i
 * and weekens entry i. onTeacher and submit both reach rows by that index, so the weeks and
 * weekens lists must stay the same length and order. loadTeacher is asked for the data after the
 * rows exist, and onTeacher fills them when it arrives.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.Base.Kjtimes;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The teacher's teaching times: for each weekday taught, its hours, kept as "times" in the form
 * StringExMapUtils reads ("{Monday=19:00-21:00, Saturday=09:00-11:00}", keys XBConstants.weekens).
 */
public class TeacherSktime2Activity extends TeacherEditActivity {
    ViewGroup ll_times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sktime_layout);
        initheader("授课时间");
        ll_times = (ViewGroup) findViewById(R.id.ll_times);
        // Rows are added in weeks order, which sets the index link between rows and weekdays that
        // onTeacher and submit rely on.
        for (String week : XBConstants.weeks) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_sktime_layout, ll_times, false);
            ((CheckBox) row.findViewById(R.id.cb_week)).setText(week);
            ll_times.addView(row);
        }
        loadTeacher();
    }

    @Override
    protected void onTeacher(String data) {
        // The stored text is a JSON Kjtimes whose times field holds the day-to-hours map; a day
        // without an entry gives null here.
        Map<String, String> times = StringExMapUtils.stringToMap(JsonUtil.fromJson(data, Kjtimes.class).getTimes());
        for (int i = 0; i < XBConstants.weekens.size(); i++) {
            // A day is checked exactly when it has stored hours; null hours leave the box
            // unchecked and the text empty.
            String hours = times.get(XBConstants.weekens.get(i));
            ((CheckBox) ll_times.getChildAt(i).findViewById(R.id.cb_week)).setChecked(hours != null);
            ((EditText) ll_times.getChildAt(i).findViewById(R.id.ed_time)).setText(hours);
        }
    }

    @Override
    protected void submit() {
        Map<String, String> times = new LinkedHashMap<>();
        for (int i = 0; i < XBConstants.weekens.size(); i++) {
            View row = ll_times.getChildAt(i);
            String hours = ((EditText) row.findViewById(R.id.ed_time)).getText().toString().trim();
            // Hours typed for an unchecked day are ignored; a checked day with blank hours stops
            // the save and names that day.
            if (((CheckBox) row.findViewById(R.id.cb_week)).isChecked()) {
                if (hours.isEmpty()) {
                    UIUtil.toastShort(mContext, "请填写" + XBConstants.weeks.get(i) + "的授课时间");
                    return;
                }
                times.put(XBConstants.weekens.get(i), hours);
            }
        }
        // At least one day must be checked; with none the save is refused.
        if (times.isEmpty()) {
            UIUtil.toastShort(mContext, "请选择授课时间");
            return;
        }
        // Days are saved under their weekens keys in weekday order, such as
        // "{Monday=19:00-21:00}".
        save(XBConstants.TEACHER_UPDATE_INFO, Collections.singletonMap("times", StringExMapUtils.mapToString(times)));
    }
}
