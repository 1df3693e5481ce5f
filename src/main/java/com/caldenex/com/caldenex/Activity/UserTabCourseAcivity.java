/*
 * Shows one order's lessons in four tabs by state ("0", "1", "2" and "-1"), each a
 * KBdetailFragment given the order. The lessons are fetched by order id on every resume and on
 * every CourseReflushEvent. The result is posted as a sticky TbCourse[], so a fragment that
 * subscribes later still gets the latest copy. EventBus registration lasts from the first onStart
 * to onDestroy.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.CourseReflushEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.Fragments.KBdetailFragment;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lessons of one order ("data" = TeacherOrderDetail) in tabs by state. The lessons are
 * fetched whenever the screen shows and after each change a tab makes, and handed to the tabs as
 * the sticky TbCourse[] they read.
 */
public class UserTabCourseAcivity extends BaseNoActionBarAcitivity {
    private TeacherOrderDetail order;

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
        ((TextView) findViewById(R.id.title)).setText("查看课程");
        // The order is needed both to build the tabs and, through its id, for every fetch.
        order = (TeacherOrderDetail) getIntent().getSerializableExtra("data");
        UserCommentAcivity.addTabs(this, new String[]{"待上课", "已结束", "调课", "投诉"}, KBdetailFragment.newInstance("0", order),
                KBdetailFragment.newInstance("1", order), KBdetailFragment.newInstance("2", order), KBdetailFragment.newInstance("-1", order));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back, and EventBus refuses a second registration
        // of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fetch on each resume lets changes made on other screens show when the user returns.
        getCourses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so refresh events still arrive while the screen is stopped but
        // not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReflush(CourseReflushEvent event) {
        getCourses();
    }

    private void getCourses() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The lessons are asked for by the type "orderid" with this order's id as value.
        params.put("type", "orderid");
        params.put("value", order.getOrderid());
        HttpUtil.post(XBConstants.GETCOURSERDETAIL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    // Sticky, so tabs that register after the fetch ends still receive the array.
                    EventBus.getDefault().postSticky(new Gson().fromJson(baseJson.getData(), TbCourse[].class));
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                // A failed request only shows a toast; the tabs keep whatever array they last
                // received.
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }
}
