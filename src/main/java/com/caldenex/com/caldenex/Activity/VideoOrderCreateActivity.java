/*
 * Shows the order creation screen: a header with a back button and title, and a pay control that
 * opens PayActivity. onCreate sets the layout, binds views with ButterKnife, then calls initheader
 * and initintent in that order, and both need the layout already set.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.po.TbTeacherInfo;

public class VideoOrderCreateActivity extends BaseNoActionBarAcitivity {

    Context mContext;

    TbTeacherInfo tbTeacherInfo;

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_videoorderinfo_layout);
        ButterKnife.bind(this);

        initheader();
        mContext = this;
        initintent();
    }


    public void initheader() {
        // The back icon just closes this screen.
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoOrderCreateActivity.this.finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("订单创建");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        // Looks up the same title view again to set its text colour white over the coloured
        // header.
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
    }

    public void initintent() {
        TextView tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen with no extras, and this screen stays in the back
                // stack.
                Intent payintent = new Intent(mContext, PayActivity.class);
                startActivity(payintent);
            }
        });
    }

}
