package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
        order = (TeacherOrderDetail) getIntent().getSerializableExtra("data");
        addTabs(this, new String[]{"待上课", "已结束", "调课", "投诉"}, KBdetailFragment.newInstance("0", order),
                KBdetailFragment.newInstance("1", order), KBdetailFragment.newInstance("2", order), KBdetailFragment.newInstance("-1", order));
    }

    /** One tab a fragment, all added to R.id.fl; a tab shows its fragment and hides the others. */
    static void addTabs(final FragmentActivity activity, String[] names, final Fragment... fragments) {
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.ll_tabs);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            final int index = i;
            TextView tab = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tab, tabs, false);
            tab.setText(names[i]);
            tab.setSelected(i == 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
                    for (int j = 0; j < fragments.length; j++) {
                        tabs.getChildAt(j).setSelected(j == index);
                        if (j == index) {
                            t.show(fragments[j]);
                        } else {
                            t.hide(fragments[j]);
                        }
                    }
                    t.commitAllowingStateLoss();
                }
            });
            tabs.addView(tab);
            transaction.add(R.id.fl, fragments[i], names[i]);
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCourses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReflush(CourseReflushEvent event) {
        getCourses();
    }

    private void getCourses() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("type", "orderid");
        params.put("value", order.getOrderid());
        HttpUtil.post(XBConstants.GETCOURSERDETAIL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    EventBus.getDefault().postSticky(new Gson().fromJson(baseJson.getData(), TbCourse[].class));
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }
}
