/*
 * Lets the user pick one of two roles. The user id arrives as the "data" intent extra, and each
 * tip view posts that id with ROLE_T or ROLE_S to UPDATEROLE. On a "true" status the chosen role
 * is stored locally under ROLE_KEY and the screen closes. Any other status shows the server's
 * error text, and a transport failure shows a generic server-error toast. The two handlers differ
 * only in the role constant they send and store.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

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

//角色选择
public class RoleActivityActivity extends BaseNoActionBarAcitivity {
    /**
     * This default holds only until setview reads the intent; if the "data" extra is absent, the
     * field becomes null and null is sent as the id.
     */
    String userid = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_chosed);
        // Binding must follow setContentView so that tv_tip and tv_tip1 exist when their click
        // handlers are attached.
        ButterKnife.bind(this);
        setview();
    }

    private void setview() {
        ((TextView) findViewById(R.id.title)).setText("角色选择");
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        userid = getIntent().getStringExtra("data");
    }


    @OnClick(R.id.tv_tip)
    public void updaterolet() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("id", userid);
        params.put("role", XBConstants.ROLE_T);
        HttpUtil.post(XBConstants.UPDATEROLE, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson json = Util.parse(model);
                // Putting the literal first means a null status counts as failure instead of
                // throwing; only the exact string true is success.
                if ("true".equals(json.getStatus())) {
                    // The role is written only after the server confirms, so a rejected or failed
                    // request leaves the saved role unchanged.
                    SharedUtil.putString(mContext, XBConstants.ROLE_KEY, XBConstants.ROLE_T);
                    UIUtil.toastShort(mContext, "选择成功!");
                    finish();
                } else {
                    UIUtil.toastShort(mContext, json.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }

    @OnClick(R.id.tv_tip1)
    public void updateroles() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("id", userid);
        // Same flow as updaterolet, but ROLE_S is sent and, on success, stored.
        params.put("role", XBConstants.ROLE_S);
        HttpUtil.post(XBConstants.UPDATEROLE, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson json = Util.parse(model);
                if ("true".equals(json.getStatus())) {
                    SharedUtil.putString(mContext, XBConstants.ROLE_KEY, XBConstants.ROLE_S);
                    UIUtil.toastShort(mContext, "选择成功!");
                    finish();
                } else {
                    UIUtil.toastShort(mContext, json.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }


}
