/*
 * Shows the app version and two rows that open TextViewActivity, one for the platform introduction
 * and one for the user agreement. The back icon closes the screen. All three clicks go to the one
 * onClick.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.R;

/**
 * 关于我们: the app's name and version, its introduction and the user agreement.
 */
public class AboutUsActivity extends BaseNoActionBarAcitivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        // Each registration sends its clicks to onClick below, which tells the views apart by
        // their id.
        findViewById(R.id.icon1).setOnClickListener(this);
        findViewById(R.id.ll_intro).setOnClickListener(this);
        findViewById(R.id.ll_agreement).setOnClickListener(this);
        // getPackageInfo is read for this app's own package. If it throws NameNotFoundException,
        // the version text keeps whatever the layout gives it.
        try {
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:
                finish();
                break;
            case R.id.ll_intro:
                // The two rows differ only in their extras: "data" is the page title and "type" is
                // "2" for the introduction and "1" for the agreement. TextViewActivity gives these
                // values their meaning.
                startActivity(new Intent(mContext, TextViewActivity.class).putExtra("data", "平台介绍").putExtra("type", "2"));
                break;
            case R.id.ll_agreement:
                startActivity(new Intent(mContext, TextViewActivity.class).putExtra("data", "用户协议").putExtra("type", "1"));
                break;
            default:
                break;
        }
    }
}
