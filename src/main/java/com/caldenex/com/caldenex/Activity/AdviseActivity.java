/*
 * Takes feedback text, requires a login, and posts it to the feedback endpoint, closing the screen
 * once the server reports success. onCreate hooks the submit button to onClick, which calls
 * sendRequest. That method refuses blank text and reaches saveFeedback only through the callback
 * given to LoginUtil.checkLogin. These steps share the inherited ld_ dialog and mContext.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

public class AdviseActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {
    private TextView submit;
    private String message;
    /**
     * Joined when the class loads, so it holds whatever XBConstants.CURRENT_SERVER was at that
     * moment.
     */
    public static String FEEDBACK = XBConstants.CURRENT_SERVER + "/feedback/saveFeedBack";
    private EditText advice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_advice);
        submit = (TextView) findViewById(R.id.bt_submit);
        submit.setOnClickListener(this);
        advice = (EditText) findViewById(R.id.advice);
        initheader();
    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    private void sendRequest() {
        // Trimming makes text of only spaces count as empty, so it gets the prompt toast and no
        // request is made.
        final String content = advice.getText().toString().trim();
        if (Util.isEmpty(content)) {
            UIUtil.toastShort(mContext, "请输入建议或意见");
        } else {
            // The loading dialog opens once the login check passes, and both outcomes of the
            // request close it again.
            LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                @Override
                public void callBack() {
                    ld_.show();
                    saveFeedback(content);
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_submit) {
            sendRequest();

        }

    }

    public void saveFeedback(String content) {
        // The map from ParamUtils carries the common request fields, and the feedback text is
        // added to it under the key content.
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("content", content);
        HttpUtil.post(FEEDBACK, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // The status is compared as the string "true". Any other value, null included,
                // shows the server's error text and keeps the screen open.
                if ("true".equals(baseJson.getStatus())) {
                    UIUtil.toastShort(mContext, "保存成功");
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {

                    }
                    // Only a successful save closes the screen. An error reply leaves the typed
                    // text in place for another try.
                    finish();
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                // A failed request only closes the dialog, with no message, and the typed text
                // stays for a retry.
                ld_.onDismiss();

            }
        });

    }

}
