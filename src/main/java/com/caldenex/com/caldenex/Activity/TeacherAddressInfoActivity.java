/*
 * Shows the teacher's city and address from the loaded profile, lets the city be replaced with a
 * choice from GetCityActivity, and saves city name, city id and address through
 * TEACHER_UPDATE_INFO. The city id is not kept while editing; submit looks it up from the city
 * name shown at the moment of saving.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.RawData;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.Data;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the teacher teaches: the city (picked with GetCityActivity; its id in Data is kept as
 * citycode for the search's same-city order) and the address.
 */
public class TeacherAddressInfoActivity extends TeacherEditActivity {
    /**
     * Request code that onActivityResult compares against to recognise the city picker's answer.
     */
    private static final int CITY = 6000;
    TextView tv_city;
    EditText ed_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_layout);
        initheader("授课地址");
        tv_city = (TextView) findViewById(R.id.tv_city);
        ed_address = (EditText) findViewById(R.id.ed_address);
        findViewById(R.id.lin_city).setOnClickListener(this);
        loadTeacher();
    }

    @Override
    protected void onTeacher(String data) {
        TbTeacherInfo teacher = JsonUtil.fromJson(data, TbTeacherInfo.class);
        tv_city.setText(teacher.getCity());
        ed_address.setText(teacher.getAddress());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_city) {
            startActivityForResult(new Intent(mContext, GetCityActivity.class), CITY);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a non-null city replaces the text, so backing out of the picker
        // keeps the current city. The result code is tested first, so the intent is read only for
        // an OK result.
        if (requestCode == CITY && resultCode == RESULT_OK && data.getStringExtra("city") != null) {
            tv_city.setText(data.getStringExtra("city"));
        }
    }

    @Override
    protected void submit() {
        // The name comes from the loaded profile or the picker; an empty text means neither has
        // supplied one.
        String city = tv_city.getText().toString();
        String address = ed_address.getText().toString().trim();
        if (city.isEmpty()) {
            UIUtil.toastShort(mContext, "请选择城市");
            return;
        }
        if (address.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入详细地址");
            return;
        }
        // Loads the province and city tables into Data so that getCityID below can turn the shown
        // name into its id.
        Data.init(RawData.PROVINCE, RawData.CITY);
        Map<String, String> fields = new HashMap<>();
        fields.put("city", city);
        // The id is sent as text under citycode, next to the plain city name.
        fields.put("citycode", String.valueOf(Data.getCityID(city)));
        fields.put("address", address);
        save(XBConstants.TEACHER_UPDATE_INFO, fields);
    }
}
