/*
 * Runs the sign-up screen: it checks the phone, password, verification code and confirmation
 * input, then posts the registration request. onCreate binds the views, sets up the clear button
 * and header, and creates a 60-second countdown timer. That timer can only be created after
 * binding, because its constructor reads the code button. Tapping the code button validates the
 * phone, starts the countdown, locks the button and posts the number to the verification endpoint.
 * Tapping register validates the inputs in order and posts them with a role taken from the
 * checkbox and an optional invite code. A successful response stores the returned username and
 * role in shared preferences and finishes the screen with RESULT_OK.
 */
package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseNoActionBarAcitivity {

    /**
     * Countdown length in milliseconds; with the 1000 ms interval used in onCreate that gives
     * about 60 ticks.
     */
    private static final int TOTAL_VALICODE_COUNT = 60 * 1000;
    /**
     * Used by the code button handler to start the lockout and by onDestroy to stop it.
     */
    private RegisterCountDownTimer countDownTimer;

    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.ib_phone_clear)
    ImageButton ibPhoneClear;
    @BindView(R.id.et_verifi_code)
    EditText etVerifiCode;
    @BindView(R.id.et_pas_code)
    EditText etPasCode;
    @BindView(R.id.tv_get_validcode)
    TextView tvGetValidcode;
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;
    @BindView(R.id.bt_register)
    Button btRegister;  //注册
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_pas_code_agin)
    EditText et_pas_code_agin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come before setview and the timer, because both read bound fields.
        ButterKnife.bind(this);
        setview();
        // The timer's constructor copies tvGetValidcode, so it has to be built after binding.
        countDownTimer = new RegisterCountDownTimer(this, TOTAL_VALICODE_COUNT, 1000);
    }

    @Override
    protected void onDestroy() {
        // A running countdown holds tvGetValidcode, and through it this screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void setview() {
        // The phone watcher shows ibPhoneClear only while the field has text.
        etPhoneNum.addTextChangedListener(new EditTextWatcher(etPhoneNum, ibPhoneClear));
        // With a null button the watcher's visibility check is skipped, so this watcher has no
        // effect.
        etVerifiCode.addTextChangedListener(new EditTextWatcher(null, null));
        ibPhoneClear.setOnClickListener(new ClearTextListener(etPhoneNum));
        TextView toolbarTitle = (TextView) findViewById(R.id.title);
        toolbarTitle.setText("注册");
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }


    @OnClick(R.id.tv_get_validcode)
    public void onVerifiCodeClicked() {
        // Used for the request only when checkverifyCodeInfo passes.
        final String phoneNum = etPhoneNum.getText().toString().trim();
        if (checkverifyCodeInfo()) {
            // The countdown starts before the request is sent, so the button stays unclickable
            // until onFinish even if the request fails.
            countDownTimer.start();
            tvGetValidcode.setClickable(false);
            Map<String,String> params = ParamUtils.genParamsMap(mContext);
            params.put("tel",phoneNum);
            HttpUtil.post(XBConstants.VERIFYCOE_URL, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    // Only the exact string "true" counts as success; any other status, null
                    // included, shows the server's error text.
                    if ("true".equals(baseJson.getStatus())) {
                        UIUtil.toastShort(mContext, "验证码已发送到手机");

                    } else {
                        UIUtil.toastShort(mContext,  baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        }
    }

    @OnClick(R.id.protrol)
    public void protrol(){
        Intent intent = new Intent();
        intent.setClass(mContext, TextViewActivity.class);
        intent.putExtra("data", "用户协议");
        intent.putExtra("type", "1");
        // mContext comes from the base class; starting an activity from a context that is not an
        // Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
    @OnClick(R.id.bt_register)
    public void register(){
        String tel = etPhoneNum.getText().toString().trim();
        if (tel.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入手机号");
            return;
        } else {
            // This only catches numbers that are too short. For example, the 7-character "1380013"
            // gives 11 - 7 = 4 digits missing, while longer input falls through to
            // Util.isMobileNO.
            int missing = 11 - tel.length();
            if (missing > 0) {
                UIUtil.toastShort(mContext,  "手机号码少" + missing + "位");
                return;
            } else {
                if (!Util.isMobileNO(tel)) {
                    UIUtil.toastShort(mContext,  "请输入正确的手机号");
                    return;
                }
            }
        }

        String pass = etPasCode.getText().toString().trim();
              // The password must pass checkIspass.
              if (!checkIspass(pass)) {
                  UIUtil.toastShort(mContext, "请输入6至12位字母或数字");
                  return;
              }

        String code = etVerifiCode.getText().toString().trim();
        if (code.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入验证码");
            return;
        } else {
            // Codes shorter than 6 characters are rejected; for example "1234" reports 2 missing.
            // Longer codes are not rejected here.
            int missing = 6 - code.length();
            if (missing > 0) {
                UIUtil.toastShort(mContext,  "验证码码少" + missing + "位");
                return;
            }
        }
               String pass2 = et_pas_code_agin.getText().toString().trim();
              if (!checkIspass(pass2)) {
                  UIUtil.toastShort(mContext, "请输入确认密码");
                  return;
              }
              if(!et_pas_code_agin.getText().toString().equals(pass)){
                  UIUtil.toastShort(mContext, "输入密码不一致");
                  return;
              }


        // Optional; it is added to the request only when StringUtil.isNotEmpty accepts it.
        String invite = et_invite_code.getText().toString().trim();

        Map<String,String> params = ParamUtils.genParamsMap(mContext);
        params.put("tel",tel);
        params.put("code",code);
        params.put("password",pass);
        // A checked box sends ROLE_T, otherwise ROLE_S; the same value is saved locally on
        // success.
        if(checkbox.isChecked()){
            params.put("role",XBConstants.ROLE_T);
        }else{
            params.put("role",XBConstants.ROLE_S);
        }
        if(StringUtil.isNotEmpty(invite)){
            params.put("invitecode",invite);
        }
        HttpUtil.post(XBConstants.REGISTER_URL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    // Stays empty if the data is not JSON or has no "usernm" key, because the
                    // exception is only printed.
                    String userid = "";
                    try {
                        JSONObject object = new JSONObject(baseJson.getData());
                        userid = object.getString("usernm");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The username and role are both stored only when Util.isValid accepts userid;
                    // the screen finishes either way.
                    if(Util.isValid(userid)){
                        SharedUtil.putString(mContext,"username",userid);
                        // Reads back the role that was put into the request map, so the stored
                        // role matches what was sent.
                        SharedUtil.putString(mContext,XBConstants.ROLE_KEY,params.get("role"));
                    }
                    UIUtil.toastShort(mContext, "注册成功!");
                    // Tells the screen that started this one that registration succeeded.
                    RegisterActivity.this.setResult(RESULT_OK);
                    RegisterActivity.this.finish();
                } else {
                    UIUtil.toastShort(mContext,  baseJson.getError());
                }
            }
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }

    /**
     * Runs the same phone checks as register but shows toasts through the application context; it
     * returns false at the first failing check.
     */
    private boolean checkverifyCodeInfo() {
        boolean verify = false;
        String tel = etPhoneNum.getText().toString().trim();
        if (tel.isEmpty()) {
            UIUtil.toastShort(getApplicationContext(), "请输入手机号");
            return verify;
        } else {
            int missing = 11 - tel.length();
            if (missing > 0) {
                UIUtil.toastShort(getApplicationContext(),  "手机号码少" + missing + "位");
                return verify;
            } else {
                if (!Util.isMobileNO(tel)) {
                    UIUtil.toastShort(getApplicationContext(),  "请输入正确的手机号");
                    return verify;
                }
            }
        }
        verify = true;
        return verify;
    }
    public static boolean checkIspass(String password) {
        // Accepts 6 to 15 ASCII letters or digits only: "abc123" passes, "abc12" (5 chars) fails,
        // and "abc_123" fails on the underscore.
        String regex = "^[a-zA-Z0-9]{6,15}$";
        if (password.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static class with a weak activity reference. countDownTv still holds the activity, so the
     * activity cancels the timer when it is destroyed.
     */
    private static class RegisterCountDownTimer extends CountDownTimer {
        /**
         * Weak so the timer alone does not keep the screen alive.
         */
        private WeakReference<RegisterActivity> mActivity;
        /**
         * A strong reference to the button's view, which itself holds the activity; onDestroy
         * cancels the timer for this reason.
         */
        private TextView countDownTv;

        public RegisterCountDownTimer(RegisterActivity activity, long millisInFuture,
                                      long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mActivity = new WeakReference<RegisterActivity>(activity);
            // get() cannot be null here, since the activity was just passed in and is still
            // strongly referenced by the caller.
            countDownTv = mActivity.get().tvGetValidcode;

        }

        @Override
        public void onFinish() {
            cancel();
            // Puts the button back in its retry state once the full countdown has run.
            countDownTv.setText("重新获取");
            countDownTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down; for example 59,990 ms left shows 59.
            long sec = millisUntilFinished / 1000;
            countDownTv.setText(sec + "秒后再试");
        }
    }

    private class ClearTextListener implements View.OnClickListener {
        EditText text;

        ClearTextListener(EditText text) {
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            // Clearing the text fires the phone watcher, which then hides this clear button.
            text.setText("");
        }
    }

    private class EditTextWatcher implements TextWatcher {
        EditText et;
        ImageButton ib;

        public EditTextWatcher(EditText et, ImageButton ib) {
            this.et = et;
            this.ib = ib;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            //清除按钮
            if (null != ib) {
                // Reads the watched field directly instead of charSequence; both hold the same
                // text, so the button shows for length 1 and up and hides at 0.
                if (et.getEditableText().length() > 0) {
                    ib.setVisibility(View.VISIBLE);
                } else {
                    ib.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
    /**
     * Only passes the result on to the base class and adds no handling of its own.
     */
    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }


}
