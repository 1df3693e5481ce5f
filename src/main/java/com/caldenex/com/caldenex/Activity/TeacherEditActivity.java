/*
 * Gives each profile editor a common header, a submit hook and two requests built by the same
 * private post. initheader must run after setContentView, since it looks up the header views and
 * routes the save button to onClick and on to submit. loadTeacher fetches the profile and passes
 * its data to onTeacher; save sends the given fields and passes the answer to onSaved. Both
 * requests carry the stored username as id and show a wait dialog until the callback runs.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

/**
 * Base of the teacher's profile editors that AuthActivity opens: the header with its save
 * button, the logged-in teacher's stored profile, and saving a change for them. AuthActivity
 * reloads the profile whenever an editor returns.
 */
public abstract class TeacherEditActivity extends BaseNoActionBarAcitivity {

    public void initheader(String title) {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.right_submit)).setText("保存");
        findViewById(R.id.right_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Subclasses send every other click here through super, so only the save button reaches
        // submit.
        if (v.getId() == R.id.right_submit) {
            submit();
        }
    }

    /** Checks the form and saves it. */
    protected abstract void submit();

    /** Loads the teacher's profile (TEACHER_QUERYBYID_INFO) and hands its JSON text to onTeacher. */
    protected void loadTeacher() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("isShowAuthInfo", "1");
        post(XBConstants.TEACHER_QUERYBYID_INFO, params, false);
    }

    /**
     * Empty by default; editors that call loadTeacher override it to fill their form from the JSON
     * text.
     */
    protected void onTeacher(String data) {
    }

    /** Saves the fields for the logged-in teacher; onSaved gets the answer. */
    protected void save(String url, Map<String, String> fields) {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The fields are added after the common params, so a field with the same key replaces the
        // common value; post then sets id last, so a field named id would be overwritten by the
        // username.
        params.putAll(fields);
        post(url, params, true);
    }

    protected void onSaved(String data) {
        UIUtil.toastShort(mContext, "保存成功");
        // RESULT_OK tells the opener the profile changed; subclasses that override onSaved decide
        // for themselves whether to set it.
        setResult(RESULT_OK);
        finish();
    }

    private void post(String url, Map<String, String> params, final boolean saving) {
        // Always the logged-in teacher's username read from SharedUtil, for loads and saves alike.
        params.put("id", SharedUtil.getString(mContext, "username"));
        ld_.showWaitDialog();
        HttpUtil.post(url, params, new ResultCallBack() {
            @Override
            public void onSuccess(String requestUrl, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // A status other than "true" only shows the server's error, so neither onSaved nor
                // onTeacher runs and the screen stays open.
                if (!"true".equals(baseJson.getStatus())) {
                    UIUtil.toastShort(mContext, baseJson.getError());
                } else if (saving) {
                    onSaved(baseJson.getData());
                } else {
                    onTeacher(baseJson.getData());
                }
            }

            @Override
            public void onFailure(int httpCode, String errorMsg, Throwable exception) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }
}
