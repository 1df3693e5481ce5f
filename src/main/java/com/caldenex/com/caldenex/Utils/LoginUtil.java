/*
 * Gates actions behind a login state that is only a non-empty "username" entry in shared
 * preferences, and opens LoginActivity when that entry is missing. checkLogin and needLogin run
 * the callback at once when logged in. doActionAfterLogin parks a callback in the static CALLBACK
 * for later, and login only redirects. The two info methods send the stored username to the
 * server, copy the returned profile fields back into preferences and post a sticky LoginEvent.
 */
package com.caldenex.com.caldenex.Utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.Activity.LoginActivity;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.LoginEvent;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.ImProduct.LoginSampleHelper;
import com.caldenex.com.caldenex.po.TeacherBaseInfo;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录工具类
 */
public class LoginUtil {
    
    public static String USER_POHONE = null;
    /**
     * 必须登录的操作时调用，已登录则立即回调，否则跳转到登录界面
     * @param context
     * @param callBack
     */
    public static void checkLogin(Context context,LoginForCallBack callBack){
        // A null callback is skipped; the context is null-checked only before the login screen is
        // started.
        if(isLogin(context)){
            if(callBack != null)
                callBack.callBack();
        } else if(context != null){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * One shared slot: each call to doActionAfterLogin while logged out replaces any callback
     * still waiting, so only the latest action can run; postExec is not called anywhere in this
     * class.
     */
    public  static ICallBack CALLBACK;
    
    /**
     * 必须登录的操作时调用，未登录时保存回调并跳转到登录界面
     * @param context
     * @param callBack
     */
    public static void doActionAfterLogin(final Context context,final LoginForCallBack callBack){
        // When already logged in, this method does nothing, not even the callback; checkLogin or
        // needLogin run it at once instead.
        if (!isLogin(context)) {
            CALLBACK = new ICallBack() {
                
                @Override
                public void postExec() {
                    // Checks the stored username again when it runs, so if the login screen closes
                    // without a login, both the callback and CALLBACK stay in place for a later
                    // attempt.
                    if (isLogin(context)) {
                        callBack.callBack();
                        CALLBACK = null;
                    }
                }
            };
            // A ClassNotFoundException is caught; CALLBACK then stays set and no screen opens.
            if (context != null) {
                try {
                    // The login screen is looked up by class name at run time.
                    Class<?> LoginActivity = Class
                            .forName("com.caldenex.com.caldenex.Activity.LoginActivity");
                    Intent intent = new Intent(context, LoginActivity);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e1) {
                }
            }
        }
        
        
    }
    
    /**
     * 需要登录时调用,如果已经登录，则立即回调，
     * 否则跳转到登录界面
     * @param context
     * @param callBack
     */
    public static void needLogin(Context context, LoginForCallBack callBack) {
        // callBack must be non-null here, and the context goes straight into the Intent with no
        // null check.
        if (isLogin(context)) {
            callBack.callBack();
            return;
        }
        try {
            Class<?> LoginActivity = Class
                    .forName("com.caldenex.com.caldenex.Activity.LoginActivity");
            Intent intent = new Intent(context, LoginActivity);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }
    
    /**
     * 判断是否登录，没有则跳转到登陆界面
     * 
     * @param context
     */
    public static void login(Context context, LoginForCallBack callBack) {
        // The callback parameter is never invoked; this method only redirects when logged out.
        if (isLogin(context)) {
            return;
        }
        try {
            Class<?> LoginActivity = Class
                    .forName("com.caldenex.com.caldenex.Activity.LoginActivity");
            Intent intent = new Intent(context, LoginActivity);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }
    
    /**
     * 判断是否登录
     * 
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Login state comes only from the stored "username" preference, the same key that Loginout
        // overwrites and that the info requests send as userid.
        String userid = SharedUtil.getString(context, "username");
        return !Util.checkNULL(userid);
    }
    
    /**
     * 回调接口
     */
    public interface LoginForCallBack{
        void callBack();
    }
    
    public interface ICallBack {
        public void postExec();
    }
    
    @SuppressWarnings("deprecation")
    public void clear() {
        try {
            this.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 退出登录
     */
    public static void Loginout(Context mContext) {
        SharedUtil.putString(mContext, XBConstants.USER_NICK, "");
        SharedUtil.putString(mContext, XBConstants.USER_IMG, "");
        SharedUtil.putString(mContext, "username", "");
        SharedUtil.putString(mContext, XBConstants.USER_ADDR, "");
        LoginSampleHelper.getInstance().loginOut_Sample();
    }
    
    /**
     * 获取用户信息
     */
    public static void getTeacherinfo(final Context mContext) {
        
        final Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // checkLogin runs this callback synchronously when logged in, so userid is in params
        // before the post below; when logged out, the login screen opens and the request still
        // goes out without userid.
        LoginUtil.checkLogin(mContext, new LoginForCallBack() {
            
            @Override
            public void callBack() {
                params.put("userid",
                        SharedUtil.getString(mContext, "username"));
            }
        });
        
        // The success path parses the response envelope and then uses Gson to decode its data into
        // the profile bean; any exception while decoding or storing shows a short parse-error
        // toast.
        HttpUtil.post(XBConstants.GET_TEACHERINFO, params, new ResultCallBack() {
            
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = com.caldenex.com.caldenex.util.Util.parse(model);
                // Status is compared with the string "true"; any other value shows the server's
                // error text.
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        // 保存用户信息到本地
                        Gson gson = new Gson();
                        TeacherBaseInfo teacherBaseInfo = gson
                                .fromJson(baseJson.getData(),
                                        TeacherBaseInfo.class);
                        com.caldenex.com.caldenex.util.SharedUtil.putString(mContext, XBConstants.USER_NICK,
                                teacherBaseInfo.getNick());
                        // Only a non-empty avatar overwrites the stored one, so an empty value
                        // keeps the previous image.
                        if (StringUtil.isNotEmpty(teacherBaseInfo.getHeaderimg())) {
                            com.caldenex.com.caldenex.util.SharedUtil.putString(mContext,
                                    XBConstants.USER_IMG,
                                    teacherBaseInfo.getHeaderimg());
                        }
                        // 登录成功
                        EventBus.getDefault().postSticky(new LoginEvent());
                        // The teacher flow calls ExitUtil.finish, while the student flow calls
                        // ExitUtil.exit.
                        ExitUtil.finish();
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtil.toastShort(mContext, "解析错误");
                    }
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }
            
            // Network failures are silent here; the student version shows a toast.
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                
            }
        });
        
    }
    /**
     * 获取学生个人信息
     */
    public static void getStuinfo(final Context mContext){
        
        // userid is handled as in getTeacherinfo: it is filled in only when already logged in.
        final Map<String, String> params = ParamUtils.genParamsMap(mContext);
        LoginUtil.checkLogin(mContext, new LoginForCallBack() {
            
            @Override
            public void callBack() {
                params.put("userid", SharedUtil.getString(mContext, "username"));
            }
        });
        
        HttpUtil.post(XBConstants.GET_STUINFO, params, new ResultCallBack() {
            
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = com.caldenex.com.caldenex.util.Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        // 保存用户信息到本地
                        Gson gson = new Gson();
                        UserDetailInfo userDetailInfo = gson.fromJson(
                                baseJson.getData(), UserDetailInfo.class);
                        com.caldenex.com.caldenex.util.SharedUtil.putString(mContext, XBConstants.USER_NICK,
                                userDetailInfo.getNick());
                        if (StringUtil.isNotEmpty(userDetailInfo.getHeaderimg())) {
                            com.caldenex.com.caldenex.util.SharedUtil.putString(mContext,
                                    XBConstants.USER_IMG,
                                    userDetailInfo.getHeaderimg());
                        }
                        // Unlike the teacher profile, the student profile also stores a non-empty
                        // address under USER_ADDR, which Loginout clears.
                        if (StringUtil.isNotEmpty(userDetailInfo.getAddress())) {
                            com.caldenex.com.caldenex.util.SharedUtil.putString(mContext,
                                    XBConstants.USER_ADDR,
                                    userDetailInfo.getAddress());
                        }
                        // 登录成功
                        EventBus.getDefault().postSticky(new LoginEvent());
                        ExitUtil.exit();
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtil.toastShort(mContext, "解析错误");
                    }
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }
            
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "请检查网络是否可用");
            }
        });

        
    }
}
