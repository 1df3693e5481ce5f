/*
 * Lets a signed-in user enter a live class for a course, then hands off to CreateRoomActivity once
 * the live SDK login succeeds. onCreate builds the header and starts fetching the user signature
 * from the server; that request runs in the background and fills usersign later. Tapping the
 * submit button checks that the current time is inside the class window, then queries the room as
 * a teacher or a student depending on the "flag" extra. A room with a name triggers
 * loginHelper.login. The ILoginView success callback then opens CreateRoomActivity with the room
 * and course.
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
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.BeanInfo.TbRoom;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.LiveSdk.CreateRoomActivity;
import com.caldenex.com.caldenex.LiveSdk.ILoginView;
import com.caldenex.com.caldenex.LiveSdk.LoginHelper;
import com.caldenex.com.caldenex.LiveSdk.observer.UserStatusObservable;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Date;
import java.util.Map;

public class LiveSDKActivity extends BaseNoActionBarAcitivity {

    /**
     * Created in onCreate; its onLoginSDKSuccess callback is the only path that leaves this screen
     * for the classroom.
     */
    LoginHelper loginHelper;

    /**
     * Read from the "data" extra at the end of onCreate; the click handlers only read it at tap
     * time, after onCreate has set it.
     */
    TbCourse tbCourse;
    /**
     * Stays null until a room query succeeds; it is then passed to CreateRoomActivity as the
     * "data" extra.
     */
    TbRoom tbRoom;

    /**
     * Filled in the background by getuserSign; both room queries refuse to continue while it is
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
        // The response comes back later through a callback, so a quick tap on the submit button
        // can find usersign still empty.
        getuserSign();


        loginHelper = new LoginHelper(new ILoginView() {
            @Override
            public void updateLoginState(boolean online) {

            }

            // Runs only after one of the room queries found a named room and called
            // loginHelper.login.
            @Override
            public void onLoginSDKSuccess() {
                //设置 UserStatusListener 监听被踢下线
                TICManager.getInstance().setUserStatusListener(UserStatusObservable.getInstance());

                // Same flag that routed the click to queryRoombytea; the other branch adds "isstu"
                // so CreateRoomActivity receives the student marker.
                if("true" .equals(getIntent().getStringExtra("flag"))){
                    Intent intent = new Intent(mContext , CreateRoomActivity.class);
                    intent.putExtra("data" , tbRoom);
                    intent.putExtra("course" , tbCourse);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext , CreateRoomActivity.class);
                    intent.putExtra("isstu" , true);
                    intent.putExtra("data" , tbRoom);
                    intent.putExtra("course" , tbCourse);
                    startActivity(intent);
                }

            }

            @Override
            public void onLoginSDKFailed(String module, int errCode, String errMsg) {
                // Login failure only shows the SDK message; the user must tap the button again to
                // retry.
                UIUtil.toastShort(mContext, "连接失败" + errMsg);
            }

            @Override
            public void onLogoutSDKSuccess() {

            }

            @Override
            public void onLogoutSDKFailed(String module, int errCode, String errMsg) {

            }
        });

        tbCourse = (TbCourse) getIntent().getSerializableExtra("data");

    }


    public void initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("上课");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));

        //1:云辅导，其他:互动课堂
        if("1".equals(getIntent().getStringExtra("source"))){
            ((TextView)findViewById(R.id.tip_room)).setText("星课云辅导");
            ((TextView)findViewById(R.id.right_submit)).setText("进入课堂");
        }else{
            ((TextView)findViewById(R.id.tip_room)).setText("星课互动课堂");
        }

        // A "flag" of "true" sends the query with the teacherid key, and any other value sends it
        // with userid.
        if("true" .equals(getIntent().getStringExtra("flag"))){
            findViewById(R.id.right_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course start comes from courseday + " " + coursetime parsed as
                    // "yyyy-MM-dd HH:mm". For example, with 360 seconds to the start, 360 > 300
                    // rejects the tap; with exactly 300 seconds left the tap goes through.
                    Date date = DateUtil.getDateByFormat(tbCourse.getCourseday() + " " +  tbCourse.getCoursetime(),"yyyy-MM-dd HH:mm");
                    if(date.getTime() / 1000  - System.currentTimeMillis() / 1000 > 5 * 60){
                        UIUtil.toastShort(mContext, "上课前5分钟才能进入课堂");
                        return;
                    }

                    // Entry is allowed until 7201 seconds after the start: 7201 - 7200 = 1 is not
                    // > 1, but 7202 gives 2 > 1 and shows the course as ended.
                    if( System.currentTimeMillis() / 1000 - date.getTime() / 1000 - 2 * 60 * 60 > 1){
                        UIUtil.toastShort(mContext, "课程已经结束");
                        return;
                    }
                  queryRoombytea();
                }
            });
        }else{

            // Same time window as the branch above; only the query method differs.
            findViewById(R.id.right_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = DateUtil.getDateByFormat(tbCourse.getCourseday() + " " +  tbCourse.getCoursetime(),"yyyy-MM-dd HH:mm");
                    if(date.getTime() / 1000  - System.currentTimeMillis() / 1000 > 5 * 60){
                        UIUtil.toastShort(mContext, "上课前5分钟才能进入课堂");
                        return;
                    }

                    if( System.currentTimeMillis() / 1000 - date.getTime() / 1000 - 2 * 60 * 60 > 1){
                        UIUtil.toastShort(mContext, "课程已经结束");
                        return;
                    }

                    queryRoom();
                }
            });
        }

    }

    public void queryRoom(){
        // Without a signature the SDK login cannot run, so the screen closes instead of querying.
        if(StringUtil.isEmpty(usersign)){
            UIUtil.toastShort(mContext, "获取用户签名失败,请退出重试");
            ThreadUtil.sleep(2);
            finish();
            return;
        }

        // Both network callbacks dismiss this dialog.
        ld_.showWaitDialog();

        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The stored username is sent as the user id; with no username the user is sent to the
        // login check instead.
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            params.put("userid", SharedUtil.getString(mContext, "username"));


            params.put("courseid",tbCourse.getCourseid());


            // Teacher and student use the same endpoint and differ only in the id key sent.
            HttpUtil.post(XBConstants.QYERY_ROOM, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    // Status is compared as the string "true"; data holds the room JSON that Gson
                    // maps to TbRoom.
                    if ("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        tbRoom = gson.fromJson(baseJson.getData(), TbRoom.class);
                        // A room with an empty or missing name ends the flow with no message, and
                        // the wait dialog is already dismissed.
                        if (tbRoom != null && ! StringUtil.isEmpty(tbRoom.getRoomnm())) {
                            // The login result arrives in the ILoginView callbacks built in
                            // onCreate.
                            loginHelper.login( com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"), usersign);
                        }

                        }else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                    // 401 and all other codes show the same message.
                    if (statusCode == 401) {
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    } else {
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    }
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }


    }


    /**
     * Mirrors queryRoom but sends the stored username under "teacherid", which marks the teacher
     * side of the query.
     */
    public void queryRoombytea(){
        if(StringUtil.isEmpty(usersign)){
            UIUtil.toastShort(mContext, "获取用户签名失败,请退出重试");
            ThreadUtil.sleep(2);
            finish();
            return;
        }

        ld_.showWaitDialog();

        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            params.put("teacherid", SharedUtil.getString(mContext, "username"));


            // The course id ties the room lookup to the course passed in the intent.
            params.put("courseid",tbCourse.getCourseid());


            HttpUtil.post(XBConstants.QYERY_ROOM, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        // Overwrites any room from an earlier tap, so CreateRoomActivity always
                        // gets the latest response.
                        tbRoom = gson.fromJson(baseJson.getData(), TbRoom.class);
                        if (tbRoom != null && ! StringUtil.isEmpty(tbRoom.getRoomnm())) {
                            loginHelper.login( com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"), usersign);
                        }

                    }else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                    if (statusCode == 401) {
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    } else {
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    }
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }


    }


    /**
     * 从服务器获取用户签名
     */
    public void getuserSign() {

        // The base parameters come from ParamUtils; only userid is added for the signature
        // request.
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            // The dialog is shown only when a request is actually sent.
            ld_.showWaitDialog();
            params.put("userid", SharedUtil.getString(mContext, "username"));

            HttpUtil.post(XBConstants.USER_SIGN, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {

                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        // The data field is stored as the raw signature string used by
                        // loginHelper.login.
                        usersign = baseJson.getData();
                    } else {
                        // On a failed status usersign stays empty, so a later tap on the submit
                        // button closes the screen.
                        UIUtil.toastShort(mContext, "获取用户签名失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                    if (statusCode == 401) {
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    } else {
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    }
                }
            });
        } else {
            // With no stored username no signature is requested, and usersign stays empty.
            LoginUtil.checkLogin(mContext, null);
        }

    }
}
