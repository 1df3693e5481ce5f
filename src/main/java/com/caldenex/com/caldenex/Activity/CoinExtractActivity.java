/*
 * Withdrawal screen where the user picks Alipay or WeChat, enters an amount, account and name, and
 * submits. onCreate binds the views, registers the WeChat API, wires the header, registers a
 * receiver for WeChat auth results, makes the two checkboxes act as a pair, and shows the balances
 * passed in the "data" extra. For the teacher role, initdata also fetches the teacher's name from
 * the server and locks the name field. On submit only the Alipay path posts a request: aliwithdraw
 * validates the three inputs, builds the parameters and closes the screen once the server reports
 * success.
 */
package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldenex.com.caldenex.ActivityUtils.FloatUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TbUserCoins;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.BroadcastManager;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

public class CoinExtractActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {
    Context mContext;
    String type;
    Style style;
    private IWXAPI api;
    private Activity act_;
    TbUserCoins tbUserCoins;
    @BindView(R.id.ck_alipay)
    CheckBox ckAlipay;
    @BindView(R.id.ck_wx)
    CheckBox ckWx;
    @BindView(R.id.accont)
    EditText accont;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.ed_price)
    EditText ed_price;
    @BindView(R.id.tv_tip1)
    TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_tx_layout);
        // Binding must follow setContentView so the ids resolve, and must precede initCheckBox and
        // the tip text, which use the bound fields.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, XBConstants.WXPPID, false);
        api.registerApp(XBConstants.WXPPID);
        act_ = this;
        initheader();
        mContext = this;
        initListView();
        initBraodCast();
        initCheckBox();
        // The "data" extra supplies the balances shown in the tip and the userid sent with a
        // withdrawal; without it the stored username is sent as the userid.
        tbUserCoins = (TbUserCoins) getIntent().getSerializableExtra("data");
        if(tbUserCoins!=null) {
            // Both balances are rounded to whole yuan: a parsed balance of 12.6 shows as 13 and
            // 12.4 as 12.
            tip.setText("当前余额为"+ Math.round(FloatUtils.parse(tbUserCoins.getCoins())) + "元,可提现余额为"+ Math.round(FloatUtils.parse(tbUserCoins.getAblecoin()))+"元");
        }
        // Only when the stored role equals ROLE_T is the name prefilled from the server; other
        // roles type it themselves.
        if(XBConstants.ROLE_T.equals(SharedUtil.getString(mContext,XBConstants.ROLE_KEY)))
            initdata();

    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        ((TextView) findViewById(R.id.title)).setText("提现");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        // The header's submit view is routed to this activity's onClick, where the chosen payment
        // method decides what happens.
        findViewById(R.id.text_submit).setOnClickListener(this);

    }


    public void initListView() {
    }

    public void initBraodCast() {
        // When a broadcast with this action arrives, the receiver shows its "code" extra in a
        // short toast; nothing else in this activity reads that code.
        BroadcastManager.getInstance(this).addAction("WX_AUTH_RESULT_ACTION", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && intent.getAction().equals("WX_AUTH_RESULT_ACTION")) {
                    String code = intent.getStringExtra("code");//获取code
                    UIUtil.toastShort(mContext, code);//显示code
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                // Alipay is checked first, so only the Alipay choice sends a request. WeChat only
                // gets a not-yet-supported toast, and with neither box checked the user is asked
                // to pick one.
                if (ckAlipay.isChecked()) {
                    aliwithdraw();
                } else  {
                    if(ckWx.isChecked()) {
                        UIUtil.toastShort(mContext, "暂不支持，期待下个版本");
                    } else {
                        UIUtil.toastShort(mContext, "请选择提现方式");
                    }
                }
                break;
        }
    }

    private void initCheckBox() {
        // Clicking Alipay shows the ll_input block and clicking WeChat hides it. These click
        // listeners run alongside the checked-change listeners below.
        ckAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_input).setVisibility(View.VISIBLE);
            }
        });

        ckWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_input).setVisibility(View.GONE);
            }
        });
        // The two checked-change listeners make the pair act like radio buttons that can never
        // both be off. With Alipay on, tapping it fires false while WeChat is off, so Alipay is
        // re-checked; that fires true and unchecks WeChat, which is already off. Tapping WeChat
        // fires true there and unchecks Alipay; Alipay's listener then sees WeChat checked and
        // leaves it off.
        ckAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!isChecked) {
                    if (!ckWx.isChecked()) {
                        ckAlipay.setChecked(true);
                    }
                }
                if (isChecked) {
                    ckWx.setChecked(false);
                }
            }
        });
        ckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!isChecked) {
                    if (!ckAlipay.isChecked()) {
                        ckWx.setChecked(true);
                    }
                }
                if (isChecked) {
                    ckAlipay.setChecked(false);
                }
            }
        });

    }

    public void aliwithdraw() {
        // The fields are checked in order (amount, account, name), and the first empty one stops
        // submission with a toast. The amount is sent as the trimmed text, without parsing.
        String price = ed_price.getText().toString().trim();
        if(price.isEmpty()) {
            UIUtil.toastShort(mContext,"请输入提现金额");
            return;
        }

        String account = accont.getText().toString().trim();
        if(account.isEmpty()) {
            UIUtil.toastShort(mContext,"请输入支付宝账户");
            return ;
        }

        String nick = username.getText().toString().trim();
        if(nick.isEmpty()) {
            UIUtil.toastShort(mContext,"请输入支付宝姓名");
            return ;
        }
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The userid comes from the "data" extra when one was passed; otherwise the username
        // stored in shared preferences is used.
        params.put("userid", tbUserCoins != null ? ""+tbUserCoins.getUserid() : SharedUtil.getString(mContext, "username"));
        params.put("type", "0");
        params.put("account", account);
        params.put("name", nick);
        params.put("price", price);

        LoginUtil.checkLogin(mContext, null);
        // The loading dialog opens before the post, and both callbacks dismiss it.
        ld_.show();
        HttpUtil.post(XBConstants.COIN_WITHDRAW, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.dismiss();
                BaseJson baseJson = Util.parse(model);
                // Success is the status string "true": a toast, a short ThreadUtil.sleep(1), then
                // the screen closes. Any other status shows the server's error text, or a generic
                // contact-support message when that text is empty.
                if ("true".equals(baseJson.getStatus())) {
                    UIUtil.toastShort(mContext, "提现成功,请注意查收");
                    ThreadUtil.sleep(1);
                    finish();
                } else {
                    if(StringUtil.isNotEmpty(baseJson.getError()))
                        UIUtil.toastShort(mContext, baseJson.getError());
                    else
                        UIUtil.toastShort(mContext, "提现失败，请联系客服");
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.dismiss();
                // This is a transport or server failure, not a rejected withdrawal, so the form
                // stays open for another try.
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });

    }

    /**
     * Prefills the Alipay name for teachers. Without a stored username it closes the dialog, calls
     * checkLogin and returns. Otherwise it queries the teacher by that username, and on a "true"
     * status with parsed info it fills the name field and disables it, so aliwithdraw sends that
     * name.
     */
    public void initdata() {
        // This path pairs showWaitDialog with onDismiss, while aliwithdraw pairs show with
        // dismiss; each opening must be closed by its own partner.
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))) {
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext, null);
            return;
        } else {
            params.put("id", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
            HttpUtil.post(XBConstants.TEACHER_QUERYBYID_INFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                  ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        TbTeacherInfo teacherInfoModel = JsonUtil.fromJson(baseJson.getData(), TbTeacherInfo.class);
                        if(teacherInfoModel!=null) {
                            username.setText(teacherInfoModel.getName());
                            username.setEnabled(false);

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    // On failure the dialog closes and the name field stays empty and editable.
                    ld_.onDismiss();
                }
            });
        }
    }

}
