/*
 * Lets a user enter an online tutoring classroom for the course passed in the intent. onCreate
 * starts the user-signature request and prepares a LoginHelper. Tapping the right_submit button
 * calls queryRoom, either directly or after date and time-window checks when the "flag" extra is
 * "true". queryRoom needs the signature, fetches the room, and then logs into the SDK. A
 * successful SDK login opens YunTeachRoomActivity. The fields info, usersign and tbRoom carry
 * state across these asynchronous callbacks, so the signature response has to arrive before the
 * button can succeed.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ticsdk.TICManager;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbRoom;
import com.caldenex.com.caldenex.BeanInfo.YunTeachInfoModel;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.LiveSdk.ILoginView;
import com.caldenex.com.caldenex.LiveSdk.LoginHelper;
import com.caldenex.com.caldenex.LiveSdk.YunTeachRoomActivity;
import com.caldenex.com.caldenex.LiveSdk.observer.UserStatusObservable;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Date;
import java.util.Map;

/**
 * 云辅导开始上课
 */

public class YunTeachActivity extends BaseNoActionBarAcitivity {

    /**
     * Room parsed from the queryRoom response; it is passed as the "data" extra once the SDK login
     * succeeds.
     */
    TbRoom tbRoom;
    LoginHelper loginHelper;
    /**
     * Course read from the intent extra "data"; its dates, time range, teacher id and uuid drive
     * the checks and the room request.
     */
    YunTeachInfoModel info;
    /**
     * Set only when the signature request returns status "true"; queryRoom stops while it is still
     * empty.
     */
    String usersign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_test);
        ButterKnife.bind(this);
        initheader();
        ILiveSDK.getInstance().setCaptureMode(1);
        getuserSign();
        // Only the login callbacks act; the state-update and logout callbacks are left empty.
        loginHelper = new LoginHelper(new ILoginView() {
            @Override
            public void updateLoginState(boolean isLogined) {

            }

            @Override
            public void onLoginSDKSuccess() {
                // Registers the user status observer with TICManager before the room screen
                // starts.
                TICManager.getInstance().setUserStatusListener(UserStatusObservable.getInstance());
                Intent intent = new Intent(mContext, YunTeachRoomActivity.class);
                intent.putExtra("data", tbRoom);
                intent.putExtra("course", info);
                // Only an exact ROLE_T match for the stored role sends isstu=false; any other
                // value, including a missing one, marks the user as a student.
                if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                    intent.putExtra("isstu", false);
                } else {
                    intent.putExtra("isstu", true);
                }
                startActivity(intent);
            }

            @Override
            public void onLoginSDKFailed(String module, int errCode, String errMsg) {
                UIUtil.toastShort(mContext, "连接失败" + errMsg);
            }

            @Override
            public void onLogoutSDKSuccess() {

            }

            @Override
            public void onLogoutSDKFailed(String module, int errCode, String errMsg) {

            }
        });
        // Assigned after initheader has registered the click listeners, which is fine because they
        // read info only when tapped.
        info = (YunTeachInfoModel) getIntent().getSerializableExtra("data");
    }


    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("上课");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tip_room)).setText("示例在线课堂");
        ((TextView) findViewById(R.id.right_submit)).setText("进入课堂");
        // When the "flag" extra is "true", the course date range and the daily time window are
        // checked first; otherwise the room is queried without any time checks.
        if ("true".equals(getIntent().getStringExtra("flag"))) {
            findViewById(R.id.right_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three values are midnight timestamps, so the strict comparisons let both
                    // the start day and the end day through.
                    Long today = DateUtil.getDateByFormat(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                    Long startday = DateUtil.getDateByFormat(info.getKbstart(), "yyyy-MM-dd").getTime();
                    Long endday = DateUtil.getDateByFormat(info.getKbend(), "yyyy-MM-dd").getTime();
                    if (today < startday) {
                        UIUtil.toastShort(mContext, "该课堂起始时间是" + info.getKbstart());
                    } else if (endday < today) {
                        UIUtil.toastShort(mContext, "该课堂结束时间是" + info.getKbend());
                    } else {
                        // kbmap must hold a "HH:mm-HH:mm" range, for example "19:00-20:30", split
                        // on "-" into start and end times for today.
                        if (StringUtil.isEmpty(info.getKbmap())) {
                            UIUtil.toastShort(mContext, "课程时间异常");
                        } else {
                            String datearr[] = info.getKbmap().split("-");
                            Date date = DateUtil.getDateByFormat(DateUtil.getCurrentDate("yyyy-MM-dd") + " " + datearr[0], "yyyy-MM-dd HH:mm");
                            // Compares whole seconds until the start with 300. At 18:50 for a
                            // 19:00 start the gap is 600, so entry is refused; at 18:56 the gap is
                            // 240, so entry is allowed.
                            if (date.getTime() / 1000 - System.currentTimeMillis() / 1000 > 300) {
                                UIUtil.toastShort(mContext, "上课前5分钟才能进入课堂");
                            } else {
                                Date enddate = DateUtil.getDateByFormat(DateUtil.getCurrentDate("yyyy-MM-dd") + " " + datearr[1], "yyyy-MM-dd HH:mm");
                                // Entry stays open until more than one second past today's end
                                // time. After that the course counts as ended.
                                if (System.currentTimeMillis() / 1000 - enddate.getTime() / 1000 > 1) {
                                    UIUtil.toastShort(mContext, "课程已经结束");
                                } else {
                                    queryRoom();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            findViewById(R.id.right_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryRoom();
                }
            });
        }
    }


    /**
     * 查询当前的课的信息
     */
    public void queryRoom() {
        // usersign is still empty if the signature request has not returned yet, has failed, or
        // was never sent for lack of a username. In that case the screen toasts, pauses through
        // ThreadUtil.sleep and closes.
        if (StringUtil.isEmpty(usersign)) {
            UIUtil.toastShort(mContext, "获取用户签名失败,请退出重试");
            ThreadUtil.sleep(2);
            finish();
            return;
        }
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("teacherid", info.getTeacherid() + "");
        params.put("courseid", info.getUuid());
        // The teacher id and course uuid identify the room. The wait dialog is dismissed in both
        // callbacks.
        HttpUtil.post(XBConstants.QYERY_ROOM_YUN, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    Gson gson = new Gson();
                    tbRoom = gson.fromJson(baseJson.getData(), TbRoom.class);
                    // The SDK login starts only when the parsed room has a non-empty room name.
                    // Otherwise nothing further is shown.
                    if (tbRoom != null && !StringUtil.isEmpty(tbRoom.getRoomnm())) {
                        loginHelper.login(SharedUtil.getString(mContext, "username"), usersign);
                    }
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }

    /**
     * 获取签名
     */
    public void getuserSign() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // With no stored username, no request is sent and LoginUtil.checkLogin is called instead,
        // so usersign stays null.
        if (!StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))) {
            ld_.showWaitDialog();
            params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
            HttpUtil.post(XBConstants.USER_SIGN, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        usersign = baseJson.getData();
                    } else {
                        UIUtil.toastShort(mContext, "获取用户签名失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }
    }
}
