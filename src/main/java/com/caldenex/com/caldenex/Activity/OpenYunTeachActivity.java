/*
 * Sends the teacher id from the "data" TbTeacherInfo, with the three entered texts kbstart, kbend
 * and kbmap, to OPEN_YUN while a wait dialog shows. If the reply's status is "true", its data is
 * parsed as YunTeachInfoModel and passed to YunTeachActivity with flag "true", and this screen
 * closes. Otherwise the server's error or a fixed message is shown and the form stays open.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.YunTeachInfoModel;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

/**
 * 云辅导开课: an approved teacher ("data" = TbTeacherInfo) opens a cloud tutoring class for the
 * dates and daily times entered, then enters it through YunTeachActivity.
 */
public class OpenYunTeachActivity extends BaseNoActionBarAcitivity {

    /**
     * Read once in onCreate; openClass needs it to be non-null.
     */
    TbTeacherInfo tbTeacherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_yun_teach);
        tbTeacherInfo = (TbTeacherInfo) getIntent().getSerializableExtra("data");
        // Both icon1 and right_submit send their clicks to onClick.
        findViewById(R.id.icon1).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("云辅导开课");
        ((TextView) findViewById(R.id.right_submit)).setText("开课");
        findViewById(R.id.right_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:
                finish();
                break;
            case R.id.right_submit:
                openClass();
                break;
        }
    }

    public void openClass() {
        // Both callbacks dismiss the dialog first, so every request that shows it also hides it.
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("teacherid", tbTeacherInfo.getId() + "");
        // The texts are trimmed but not checked here. Empty or malformed values go to the server
        // unchanged, and its error comes back as a toast.
        params.put("kbstart", ((EditText) findViewById(R.id.et_kbstart)).getText().toString().trim());
        params.put("kbend", ((EditText) findViewById(R.id.et_kbend)).getText().toString().trim());
        params.put("kbmap", ((EditText) findViewById(R.id.et_kbmap)).getText().toString().trim());
        HttpUtil.post(XBConstants.OPEN_YUN, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // Only the exact text "true" counts as success. Any other status, including null,
                // leads to the error toast.
                if ("true".equals(baseJson.getStatus())) {
                    Intent intent = new Intent(mContext, YunTeachActivity.class);
                    intent.putExtra("data", new Gson().fromJson(baseJson.getData(), YunTeachInfoModel.class));
                    // flag is the string "true"; YunTeachActivity gives it its meaning.
                    intent.putExtra("flag", "true");
                    startActivity(intent);
                    // Finished so that going back from the class does not return to this form.
                    finish();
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
}
