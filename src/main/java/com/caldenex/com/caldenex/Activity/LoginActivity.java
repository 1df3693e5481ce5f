/*
 * Signs a user in by phone number and password: doLogin checks the two fields, posts them with the
 * common parameter map to the login endpoint, and on success stores the returned user name and
 * role in shared preferences. It then calls getStuinfo or getTeacherinfo by role. Each reads that
 * stored user name back, fetches the profile, caches nick, avatar and, for students, address,
 * posts a sticky LoginEvent and closes the screen. init must run before any listener fires,
 * because it assigns the fields the listeners use. Registration is started for a result, and a
 * successful return closes this screen too.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.LoginEvent;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.po.TeacherBaseInfo;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseNoActionBarAcitivity {

    private EditText telText_ ;
    private EditText passwordText_;

    /**
     * Shown only while the phone field has text: TelTextWatcher toggles it and ClearTextListener
     * empties the field.
     */
    private ImageButton clear;


    private Button loginButton_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_content);
        init();
        // An optional "name" extra pre-fills the phone field; this has to come after init, which
        // assigns telText_.
        String paraName = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(paraName)) {
            telText_.setText(paraName);
        }
        ((TextView)findViewById(R.id.title)).setText("登录");
    }

    public void init(){

        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.title)).setText("登录");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView)findViewById(R.id.title_right)).setTextColor(getResources().getColor(R.color.white));
        ((TextView)findViewById(R.id.title_right)).setText("忘记密码");
        findViewById(R.id.title_right).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ResetpsdActivity.class));
            }
        });

        loginButton_ = (Button) findViewById(R.id.bt_login);
        loginButton_.setOnClickListener(new OnLoginClickListener());

        //输入手机号
        telText_ = (EditText) findViewById(R.id.et_phone_num);
        telText_.addTextChangedListener(new TelTextWatcher());
        //输入密码
        passwordText_= (EditText) findViewById(R.id.et_verifi_code);
        // Only labels the keyboard action key; no editor action listener is attached in this
        // class, so doLogin runs from the login button.
        passwordText_.setImeActionLabel("登录", EditorInfo.IME_ACTION_GO);
        //注册
        TextView register= (TextView) findViewById(R.id.bt_register);
        register.setOnClickListener(new OnRegisterClickListener());
        //清除输入手机号
        clear = (ImageButton) findViewById(R.id.ib_clear);
        clear.setOnClickListener(new ClearTextListener());
    }

    /**
     * Reads both fields trimmed and stops with a toast at the first failing check, so at most one
     * message shows and the request is sent only when all checks pass.
     */
    private void doLogin(){
        final String tel = telText_.getText().toString().trim();
        //密码
        final String password = passwordText_.getText().toString().trim();
        if(tel.isEmpty()){
            UIUtil.toastShort(getApplicationContext(), "请输入手机号");
            return;

        }
        // Only a short number is rejected: with 9 digits, missing is 11 - 9 = 2 and the toast says
        // two digits are lacking; 11 or more digits pass this check.
        if(11 - tel.length() > 0){
            int missing = 11 - tel.length();
            UIUtil.toastShort(getApplicationContext(), "手机号码少" + missing + "位");
            return;
        }
        if(StringUtil.isEmpty(password)){
            UIUtil.toastShort(getApplicationContext(), "请输入密码");
            return;
        }
        // Starts from the common parameter map from ParamUtils and adds tel and password to it.
        final Map<String,String> params = ParamUtils.genParamsMap(mContext);
        params.put("tel", tel);
        params.put("password", password);

        HttpUtil.post(XBConstants.LOGIN_URL, params, new ResultCallBack() {
            @Override
            public void onSuccess(final String url, String model) {
                BaseJson baseJson = Util.parse(model);
                // status is compared as the string "true", so any other value, including null,
                // goes to the error branch.
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        JSONObject jsonObject = new JSONObject(baseJson.getData());

                        // The usernm value is saved under "username", the key that getTeacherinfo
                        // and getStuinfo later read back as userid.
                        final String userid = jsonObject.getString("usernm");

                        SharedUtil.putString(mContext,"username",userid);
                        final String role = jsonObject.getString("role");
                        // A known role is stored under ROLE_KEY, an unknown non-empty role stores
                        // nothing, and an empty role opens RoleActivityActivity with the user
                        // name.
                        if (StringUtil.isNotEmpty(role)) {
                            if (XBConstants.ROLE_T.equals(role)) {
                                SharedUtil.putString(mContext,XBConstants.ROLE_KEY,XBConstants.ROLE_T);
                            } else if (XBConstants.ROLE_S.equals(role)) {
                                SharedUtil.putString(mContext,XBConstants.ROLE_KEY,XBConstants.ROLE_S);
                            }
                        } else {
                            startActivity(new Intent(mContext, RoleActivityActivity.class).putExtra("data", userid));
                        }
                        // Any role other than ROLE_S, including an empty or unknown one, goes to
                        // getTeacherinfo, so the teacher profile is still requested after
                        // RoleActivityActivity is opened.
                        if(XBConstants.ROLE_S.equals(role)){
                            LoginActivity.this.getStuinfo(mContext);
                        }else{
                            LoginActivity.this.getTeacherinfo(mContext);
                        }

                    } catch (Exception ex) {
                        // A missing usernm or role key makes JSONObject.getString throw; only the
                        // trace is printed and the user sees no message.
                        ex.printStackTrace();
                    }

                }else{
                    // A refused login shows the server's error text, or a fixed contact-support
                    // message when that text is empty.
                    if (StringUtil.isEmpty(baseJson.getError())){
                        UIUtil.toastShort(mContext,"登录失败，请联系客服");
                    }else{
                        UIUtil.toastShort(mContext,baseJson.getError());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext,errorMsg);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes when the registration started under request code 1 succeeded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The mContext parameter shadows the activity field, and the callbacks below use the
     * parameter. userid is put into params only if checkLogin invokes the callback; the post is
     * sent as soon as checkLogin returns.
     */
    public void getTeacherinfo(Context mContext) {
        final Map<String, String> params = ParamUtils.genParamsMap(mContext);
        LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
            @Override
            public void callBack() {
                params.put("userid", SharedUtil.getString(mContext, "username"));
            }
        });

        HttpUtil.post(XBConstants.GET_TEACHERINFO, params, new ResultCallBack() {
            @Override
            public void onSuccess(final String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        Gson gson = new Gson();
                        TeacherBaseInfo teacherBaseInfo = gson.fromJson(baseJson.getData(), TeacherBaseInfo.class);
                        // The nick is always overwritten.
                        com.caldenex.com.caldenex.util.SharedUtil.putString(mContext, XBConstants.USER_NICK, teacherBaseInfo.getNick());
                        // The avatar is stored only when non-empty, so a blank value keeps any
                        // earlier one.
                        if (StringUtil.isNotEmpty(teacherBaseInfo.getHeaderimg())) {
                            com.caldenex.com.caldenex.util.SharedUtil.putString(mContext, XBConstants.USER_IMG, teacherBaseInfo.getHeaderimg());
                        }
                        // A sticky event stays with EventBus, so subscribers that register after
                        // this screen finishes still receive it.
                        EventBus.getDefault().postSticky(new LoginEvent());
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        UIUtil.toastShort(mContext, "解析错误");
                    }
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            // A network failure here shows nothing and leaves the screen open.
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
            }
        });
    }

    /**
     * Follows the same path as getTeacherinfo but parses UserDetailInfo, also caches the address
     * when non-empty, and shows a network message on failure.
     */
    public void getStuinfo(Context mContext) {
        final Map<String, String> params = ParamUtils.genParamsMap(mContext);
        LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
            @Override
            public void callBack() {
                params.put("userid", SharedUtil.getString(mContext, "username"));
            }
        });

        HttpUtil.post(XBConstants.GET_STUINFO, params, new ResultCallBack() {
            @Override
            public void onSuccess(final String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        Gson gson = new Gson();
                        UserDetailInfo userDetailInfo = gson.fromJson(baseJson.getData(), UserDetailInfo.class);
                        com.caldenex.com.caldenex.util.SharedUtil.putString(mContext, XBConstants.USER_NICK, userDetailInfo.getNick());
                        if (StringUtil.isNotEmpty(userDetailInfo.getHeaderimg())) {
                            com.caldenex.com.caldenex.util.SharedUtil.putString(mContext, XBConstants.USER_IMG, userDetailInfo.getHeaderimg());
                        }
                        if (StringUtil.isNotEmpty(userDetailInfo.getAddress())){
                            com.caldenex.com.caldenex.util.SharedUtil.putString(mContext,XBConstants.USER_ADDR,userDetailInfo.getAddress());
                        }
                        EventBus.getDefault().postSticky(new LoginEvent());
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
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

    /**
     * 登录点击监听
     */
    private class OnLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            doLogin();
        }
    }

    /**
     * 手机号输入框监听
     */
    private class TelTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads the field's current text rather than s; INVISIBLE hides the button while
            // keeping its space in the layout.
            if (telText_.getEditableText().length() > 0) {
                // 有输入状态
                clear.setVisibility(View.VISIBLE);
            } else {
                // 非输入状态
                clear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 注册点击监听
     */
    private class OnRegisterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            // Request code 1 is the one onActivityResult matches to close this screen after
            // registration.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 清除输入手机号监听
     */
    private class ClearTextListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Setting empty text triggers TelTextWatcher, which then hides the clear button.
            telText_.setText("");
        }
    }
}
