/*
 * Lists the students of the logged-in teacher. onCreate sets an adapter over the empty
 * userDetailInfos first. getStudents then calls ld_.showWaitDialog and posts the stored username
 * as teacherid to MYSTUDENT. On a "true" status the parsed students are appended and initListView
 * sets a fresh adapter, while other results show a toast. Each row shows nick with grade name,
 * address and avatar.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MystudentAcivity extends BaseNoActionBarAcitivity {
    List<Fragment> list = new ArrayList<>();
    /**
     * Backs the adapter, and only getStudents adds to it.
     */
    List<UserDetailInfo> userDetailInfos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher_order_list);
        ButterKnife.bind(this);
        initheader();
        // Setting the adapter before the request shows an empty list at once, and initListView
        // runs again after the reply.
        initListView();
        getStudents();
    }
    public void initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("我的学生");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }
    public void initListView() {
        ListView stock_list = (ListView) findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<UserDetailInfo>(mContext, userDetailInfos, R.layout.my_student_layout) {
            @Override
            public void bindViewAndData(final ViewHolder holder, final int position, final UserDetailInfo info) {
                ((TextView) holder.getView(R.id.tv_nick)).setText(info.getNick()+"  "+XBConstants.revgrademap.get(info.getGrade()));
                ((TextView) holder.getView(R.id.tv_tag1)).setText("地址："+info.getAddress());
                // A grade missing from revgrademap shows as "null" after the nick, and a null
                // address shows as "null" after 地址.
                ImageView imageView = (ImageView) holder.getView(R.id.iv_favorite);
                if (StringUtil.isNotEmpty(info.getHeaderimg())) {
                    ImageUtil.load(TokenUtils.getImagePath(info.getHeaderimg()), imageView);
                }
            }
        });
    }
    public void getStudents() {
        // The wait dialog is dismissed in both the success and failure callbacks, and at once
        // when nobody is logged in.
        ld_.showWaitDialog();
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            // The stored username is sent as teacherid, so the logged-in account is queried as the
            // teacher.
            params.put("teacherid", SharedUtil.getString(mContext, "username"));
            HttpUtil.post(XBConstants.MYSTUDENT, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    // ld_.onDismiss runs before parsing, so it is reached even when parsing
                    // throws.
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try {
                            Gson gson = new Gson();
                            List<UserDetailInfo> students = gson.fromJson(baseJson.getData(),new TypeToken<List<UserDetailInfo>>() {}.getType());
                            // Appending means a repeated getStudents lists each student again. A
                            // null list from Gson throws here and ends in the parse-error toast.
                            userDetailInfos.addAll(students);
                            // Sets a new adapter over the same list, replacing the empty one set
                            // in onCreate.
                            initListView();
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtil.toastShort(mContext, "解析异常");
                        }

                    } else {
                        UIUtil.toastShort(mContext, "获取失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext,"网络操作失败");
                }
            });

        } else {
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext, null);
        }
    }
}
