/*
 * Creates a coin top-up order from the typed amount and opens PayChargeActivity with it. The
 * header's right_submit button leads through onClick to submitOrderInfo. That method checks the
 * amount, checks that a username is stored, and then posts the order request. On success the
 * server's data is turned into a TbCoinchargeOrder and passed under the extra data, and this
 * screen closes.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TbCoinchargeOrder;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

public class CoinChargeActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {
    Style style;
    String type;
    /**
     * This field hides the mContext inherited from the base activity. onCreate sets it to this
     * before any click can use it.
     */
    Context mContext;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_charge_layout);
        ButterKnife.bind(this);
        initheader();
        editText = (EditText) findViewById(R.id.ed_price_charge);
        mContext = this;

    }


    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("充值");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        // Tapping right_submit is the only way this screen starts a request.
        findViewById(R.id.right_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_submit:
                submitOrderInfo();
                break;
            default:
                break;
        }
    }

    //提交充值信息
    public  void submitOrderInfo(){
        // The text is not trimmed, so it is checked and later sent exactly as typed.
        String price = editText.getText().toString();
        if (StringUtil.isEmpty(price)){
            UIUtil.toastShort(mContext,"请输入价格");
        }else {
            Float fprice = Float.parseFloat(price);
            // Rejects amounts that are not multiples of 100. For example, 150 % 100 is 50.
            if(fprice%100 != 0){
                UIUtil.toastShort(mContext,"请输入100的整数倍价格");
                return;
            }
            // The map is built before the login check, so it is thrown away when no user is
            // stored.
            Map<String, String> params = ParamUtils.genParamsMap(mContext);
            // Being logged in is judged only by a non-empty stored username. With none, the login
            // prompt gets a null callback, so the order does not go ahead after the user logs in.
            if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
                //没有登录需要弹框提示
                LoginUtil.checkLogin(mContext, null);
            } else {
            params.put("userid",SharedUtil.getString(mContext, "username"));
            // The raw text goes to the server, not the parsed float, so typing 200.0 passes the
            // check and sends 200.0.
            params.put("price",price);
            params.put("describes","万兔万在线充值");
            // Both callbacks dismiss this dialog before doing anything else.
            ld_.showWaitDialog();
            HttpUtil.post(XBConstants.ORDER_CHAGERCREATE_INFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        // A null order from Gson is treated as a failed creation and shows its own
                        // toast.
                        TbCoinchargeOrder tbCoinchargeOrder = gson.fromJson(baseJson.getData(), TbCoinchargeOrder.class);
                        if(tbCoinchargeOrder != null){
                            Intent intent = new Intent(mContext,PayChargeActivity.class);
                            intent.putExtra("data",tbCoinchargeOrder);
                            startActivity(intent);
                            finish();
                        }else {
                            UIUtil.toastShort(mContext, "订单创建失败");
                        }
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                    // Every transport failure shows the same fixed message, and statusCode and
                    // errorMsg are never displayed.
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
            }
        }

    }


}
