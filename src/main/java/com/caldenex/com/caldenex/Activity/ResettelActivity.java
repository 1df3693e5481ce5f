/*
 * Lets a logged-in user change the account's phone number: request an SMS code for the new number,
 * then submit the number and code with the stored username. onCreate binds the views, wires the
 * header and input listeners, and builds the countdown timer after binding, since the timer reads
 * tvGetValidcode. Requesting a code validates the phone, locks the code button with the timer and
 * posts; the timer unlocks the button when done. register repeats the phone checks, checks the
 * code, and posts to RESET_TEL only when SharedUtil holds a username; otherwise it calls
 * LoginUtil.checkLogin. A network failure in either request shows a toast.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.lang.ref.WeakReference;
import java.util.Map;

/*重置手机号码*/
public class ResettelActivity extends BaseNoActionBarAcitivity {

    /**
     * 120 × 1000 = 120,000 ms, so the code button is locked for two minutes.
     */
    private static final int TOTAL_VALICODE_COUNT = 120 * 1000;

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
    @BindView(R.id.bt_register)
    Button btRegister;

    private RegisterCountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_tel);
        ButterKnife.bind(this);
        //输入框
        setview();
        // Placed after ButterKnife.bind because the timer's constructor reads tvGetValidcode,
        // which is null until binding.
        countDownTimer = new RegisterCountDownTimer(this, TOTAL_VALICODE_COUNT, 1000);
    }

    private void setview() {
        // The clear button is shown while the phone field has text and hidden when it is empty.
        etPhoneNum.addTextChangedListener(new EditTextWatcher(etPhoneNum, ibPhoneClear));
        // With null arguments this watcher does nothing, since onTextChanged returns early when ib
        // is null.
        etVerifiCode.addTextChangedListener(new EditTextWatcher(null, null));
        // setText("") fires the phone watcher, which then hides the clear button.
        ibPhoneClear.setOnClickListener(new ClearTextListener(etPhoneNum));
        ((TextView) findViewById(R.id.title)).setText("重置手机号");
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Drives a clear button's visibility from its field's length; et must be non-null whenever ib
     * is non-null.
     */
    private class EditTextWatcher implements TextWatcher {
        EditText et;
        ImageButton ib;

        public EditTextWatcher(EditText et, ImageButton ib) {
            this.et = et;
            this.ib = ib;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ib != null) {
                if (et.getEditableText().length() > 0) {
                    ib.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // jump.
                    ib.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private class ClearTextListener implements View.OnClickListener {
        EditText text;

        ClearTextListener(EditText et) {
            text = et;
        }

        @Override
        public void onClick(View view) {
            text.setText("");
        }
    }

    @OnClick(R.id.tv_get_validcode)
    public void onVerifiCodeClicked() {
        // checkverifyCodeInfo reads and trims this same field again for its checks.
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (checkverifyCodeInfo()) {
            // The button is locked before the request goes out, and it stays locked for the full
            // countdown whether the request succeeds or fails.
            countDownTimer.start();
            tvGetValidcode.setClickable(false);
            Map<String, String> params = ParamUtils.genParamsMap(mContext);
            params.put("tel", phoneNum);
            HttpUtil.post(XBConstants.VERIFYCOE_URL, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    BaseJson basejson = Util.parse(model);
                    // Only the exact string "true" counts as success; any other status, including
                    // null, shows the server's error text.
                    if ("true".equals(basejson.getStatus())) {
                        UIUtil.toastShort(mContext, "验证码已发送到手机");
                    } else {
                        UIUtil.toastShort(mContext, basejson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg, Throwable t) {
                    // Unlike a server-side rejection, a transport failure shows a fixed message,
                    // and the button still stays locked until the timer ends.
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        }
    }

    /**
     * Static, with only a weak reference to the activity, so the pending timer does not hold the
     * activity; it does hold the TextView strongly.
     */
    private static class RegisterCountDownTimer extends CountDownTimer {
        private WeakReference<ResettelActivity> mActivity;
        private TextView countDownTv;

        public RegisterCountDownTimer(ResettelActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mActivity = new WeakReference<>(activity);
            // get() is non-null here because the constructor's caller is the live activity.
            countDownTv = mActivity.get().tvGetValidcode;
        }

        @Override
        public void onFinish() {
            // Shows retry text and makes the button clickable again when the countdown ends.
            cancel();
            countDownTv.setText("重新获取");
            countDownTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncating division: 9,999 ms left shows 9.
            long sec = millisUntilFinished / 1000;
            countDownTv.setText(sec + "秒后再试");
        }
    }


    @OnClick(R.id.bt_register)
    public void register() {
        //重置手机号
        String tel = etPhoneNum.getText().toString().trim();
        // The checks stop at the first failure: empty, then too short, then Util.isMobileNO; a
        // number longer than 11 characters skips the length message.
        if (tel.isEmpty()) {
            UIUtil.toastShort(mContext,"请输入手机号");
        } else if (11 - tel.length() > 0) {
            // For example, "1380013" has length 7, so the toast reports 4 digits missing.
            int missing = 11 - tel.length();
            UIUtil.toastShort(mContext, "手机号码少" + missing + "位");
        } else if (!Util.isMobileNO(tel)) {
            UIUtil.toastShort(mContext,"请输入正确的手机号");
        } else {
            String code = etVerifiCode.getText().toString().trim();
            if (code.isEmpty()) {
                UIUtil.toastShort(mContext,"请输入验证码");
            } else if (6 - code.length() > 0) {
                int missing = 6 - code.length();
                UIUtil.toastShort(mContext, "验证码码少" + missing + "位");
            } else {
                Map<String,String> params = ParamUtils.genParamsMap(mContext);
               // The username is read twice, once for this check and once for the value; when
               // StringUtil.isEmpty reports it empty, nothing is posted.
               if (!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))) {
                   // The request carries the username, the new number and the code but no
                   // password; etPasCode is not read in this file.
                   params.put("usernm", SharedUtil.getString(mContext,"username"));
                   params.put("tel", tel);
                   params.put("code",code);
                   HttpUtil.post(XBConstants.RESET_TEL, params, new ResultCallBack() {
                       @Override
                       public void onSuccess(String url, String model) {
                           BaseJson basejson = Util.parse(model);
                           if ("true".equals(basejson.getStatus())) {
                               UIUtil.toastShort(mContext, "重置成功!");
                               // RESULT_OK lets the calling screen know the number was changed
                               // before this one closes.
                               setResult(Activity.RESULT_OK);
                               finish();
                           } else {
                               UIUtil.toastShort(mContext, basejson.getError());
                           }
                       }

                       @Override
                       public void onFailure(int statusCode, String error_msg, Throwable t) {
                           // Same fixed message as the code request's failure path.
                           UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                       }
                   });
               } else {
                   // Without a stored username, LoginUtil.checkLogin is called with a null second
                   // argument, and the entered number and code are not sent.
                   LoginUtil.checkLogin(mContext, null);
               }
            }
        }
    }


    /**
     * Runs the phone checks shared with register and returns false after the first failing
     * message; its toasts use the application context.
     */
    private boolean checkverifyCodeInfo() {
        //检查输入
        String tel = etPhoneNum.getText().toString().trim();
        if (tel.isEmpty()) {
            UIUtil.toastShort(getApplicationContext(), "请输入手机号");
            return false;
        } else if (11 - tel.length() > 0) {
            int missing = 11 - tel.length();
            UIUtil.toastShort(getApplicationContext(), "手机号码少" + missing + "位");
            return false;
        } else if (!Util.isMobileNO(tel)) {
            UIUtil.toastShort(getApplicationContext(), "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkIspass(String password) {
        // Anchored pattern: the whole string must be 6 to 15 ASCII letters or digits, so "abc123"
        // matches and "abc12" does not.
        String regex = "^[a-zA-Z0-9]{6,15}$";
        return password.matches(regex);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
