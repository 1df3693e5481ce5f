/*
 * Shows the user's orders in four tabs, all fed from one request. load posts ORDER_LIST with
 * role(). On success it posts the parsed ArrayList of TeacherOrderDetail as a sticky event, which
 * the tab fragments receive. Any OrderReflushEvent triggers another load. Subclasses reuse the
 * screen for the other side by overriding role() and addTabs.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.OrderReflushEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Fragments.MyTeacherOrderFragment;
import com.caldenex.com.caldenex.Fragments.MyVideoOrderFragment;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Map;

/**
 * The student's orders in tabs by state, and the video orders. The tabs read the order list this
 * screen posts (sticky); it loads the list again whenever a tab or a screen opened from it posts
 * OrderReflushEvent.
 */
public class MyOrderAcivity extends BaseNoActionBarAcitivity {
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
        ((TextView) findViewById(R.id.title)).setText("我的订单");
        // Tabs are created before the first load. Because the list is posted sticky, a fragment
        // that registers after the reply still receives it.
        addTabs();
        EventBus.getDefault().register(this);
        load();
    }

    /**
     * Each order fragment gets the set of order states it shows, joined by "#". The fourth tab
     * lists video orders instead.
     */
    protected void addTabs() {
        UserCommentAcivity.addTabs(this, new String[]{"待支付", "进行中", "已结束", "视频课"},
                MyTeacherOrderFragment.newInstance("1#2#4"), MyTeacherOrderFragment.newInstance("3#5#-1#-3"),
                MyTeacherOrderFragment.newInstance("6#-2#-4"), MyVideoOrderFragment.newInstance());
    }

    /** Whose orders these are: XBConstants.ROLE_S the student's, ROLE_T the teacher's. */
    protected String role() {
        // Sent as "role" with the list request; the default lists the student's orders.
        return XBConstants.ROLE_S;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOrderReflush(OrderReflushEvent event) {
        // Removed first so the event is handled once and not delivered again to the next
        // registration. A leftover event is also delivered at register time and causes a load of
        // its own.
        EventBus.getDefault().removeStickyEvent(event);
        load();
    }

    private void load() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("role", role());
        HttpUtil.post(XBConstants.ORDER_LIST, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if (baseJson.isOk()) {
                    // Posted as a bare ArrayList, which subscribers match by that type. Each new
                    // sticky post of the same type replaces the previous one.
                    EventBus.getDefault().postSticky(new Gson().<ArrayList<TeacherOrderDetail>>fromJson(baseJson.getData(),
                            new TypeToken<ArrayList<TeacherOrderDetail>>() {
                            }.getType()));
                } else {
                    // On a server error the list posted last stays in place.
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "网络操作失败");
            }
        });
    }
}
