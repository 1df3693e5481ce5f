/*
 * Shows a lesson schedule passed in the "data" extra: a line with the lesson count and a list with
 * one date_item row per string from getDetails. The back icon closes the screen.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.KBdetailinfo;
import com.caldenex.com.caldenex.R;

/**
 * An order's lesson schedule ("data" = KBdetailinfo): how many lessons, and one line per lesson
 * ("date weekday time").
 */
public class KbDetailActivity extends BaseNoActionBarAcitivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb_detail);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("课表");
        // The caller must put a KBdetailinfo under "data". Nothing here checks for its absence
        // before the count and the details are read.
        KBdetailinfo info = (KBdetailinfo) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_count)).setText("共" + info.getCount() + "次课");
        ((ListView) findViewById(R.id.ll_datelist)).setAdapter(new ArrayAdapter<>(this, R.layout.date_item, info.getDetails()));
    }
}
