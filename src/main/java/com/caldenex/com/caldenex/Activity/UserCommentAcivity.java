package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Fragments.TeacherIsCommentFragment;
import com.caldenex.com.caldenex.R;

/**
 * "我的评价" of the "mine" tab: the user's rated orders and those still to rate, in two tabs.
 */
public class UserCommentAcivity extends BaseNoActionBarAcitivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragments);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的评价");
        UserTabCourseAcivity.addTabs(this, new String[]{"已评价", "未评价"},
                TeacherIsCommentFragment.newInstance("yes"), TeacherIsCommentFragment.newInstance("no"));
    }
}
