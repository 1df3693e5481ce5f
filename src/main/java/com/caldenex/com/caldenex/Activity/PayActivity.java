/*
 * Shows an order passed in the launching Intent and takes payment for it through Alipay or WeChat,
 * chosen with two checkboxes that act as a pair. onCreate binds the views, registers the WeChat
 * API, links the checkboxes, fills in the order details and listens for a local broadcast with the
 * WeChat result. On submit, the order is posted to the server for a payment string. The Alipay
 * path hands that string to PayUtil with mHandler; the WeChat path hands it to the WeChat API, and
 * the later broadcast starts a server status check. Both paths end in showPay, which shows a
 * result dialog for 2.5 seconds and then finishes.
 */
package com.caldenex.com.caldenex.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldenex.com.caldenex.ActivityUtils.IPgetUtils;
import com.caldenex.com.caldenex.ActivityUtils.NetReqUtils;
import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.ActivityUtils.XBDateUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.AppUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.pay.PayUtil;
import com.caldenex.com.caldenex.pay.demo.PayResult;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.BroadcastManager;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.List;
import java.util.Map;

public class PayActivity extends BaseNoActionBarAcitivity {


    @BindView(R.id.ck_alipay)
    CheckBox ckAlipay;
    @BindView(R.id.ck_wx)
    CheckBox ckWx;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.order_desc)
    TextView order_desc;
    @BindView(R.id.order_teacher)
    TextView order_teacher;
    @BindView(R.id.order_start)
    TextView order_start;
    @BindView(R.id.order_subject)
    TextView order_subject;
    @BindView(R.id.text_submit)
    TextView text_submit;
    /**
     * Same object as this, set in onCreate; network callbacks use it for toasts, isFinishing
     * checks and as the SDK's activity.
     */
    private Activity act_;

    /**
     * Set from the "data" extra in initIntent; every request, the session count and showPay's
     * follow-up read it, so it must be set before any of them run.
     */
    TeacherOrderDetail orderInfo;
    private  final String GOLD_TYPE ="1";
    private  final String ALIPAY_TYPE ="2";
    private  final String WX_TYPE ="4";
    /**
     * mHandler acts only on messages with this what value; any other message is ignored.
     */
    private static final int SDK_PAY_FLAG = 10;
    /**
     * The result dialog built by showPay. While it is showing, showPay will not build another, and
     * onDestroy dismisses it.
     */
    private ProgressDialog pd_;
    private IWXAPI api;
    /**
     * Built anew by each showConfirmDialog call; onClick dismisses it for tv_cancel and tv_yes,
     * which only get this listener inside that dialog.
     */
    private AlertDialog alertDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; anything else fails this cast with
                    // ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("====>>","支付返回");
                    // TextUtils.equals also accepts null, so a missing status takes the failure
                    // branch and does not throw.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("====>>","支付返回9000");
                        showPay(mContext, true, null);
                    } else {
                        Log.i("====>>","支付返回" +resultStatus);
                        showPay(mContext, false, null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        // Binding must come before initCheckBox and initIntent, which call methods on the bound
        // views.
        ButterKnife.bind(this);
        initheader();
        // The api object must exist before a submit reaches doWXPay, which reads its supported API
        // level.
        api = WXAPIFactory.createWXAPI(this, XBConstants.WXPPID, false);
        api.registerApp(XBConstants.WXPPID);
        act_ = this;
        initCheckBox();
        initIntent();

        initBraodCast();
    }

    //初始化头信息
    public void initheader() {
        // This back icon closes the screen at once, unlike onBackPressed, which asks first while
        // an order number is shown.
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("订单支付");

        findViewById(R.id.ll_henader_bg).setBackgroundColor(
                getResources().getColor(R.color.bg_2fc0bc));

        findViewById(R.id.header_rl).setBackgroundColor(
                getResources().getColor(R.color.bg_2fc0bc));

        ((TextView) findViewById(R.id.title))
                .setTextColor(getResources().getColor(R.color.white));

    }

    public void initIntent() {
        // The Intent must carry a TeacherOrderDetail under "data"; if it does not, orderInfo is
        // null and the next lines throw NullPointerException.
        orderInfo = (TeacherOrderDetail) getIntent().getSerializableExtra("data");
        // Submit clicks go to this activity's onClick, which picks the payment path from the
        // checkboxes.
        text_submit.setOnClickListener(this);

        tv_price.setText("￥" + orderInfo.getPrice());

        order_num.setText(orderInfo.getOrderid());

        // If the style matches none of the three names, order_desc keeps whatever text the layout
        // gives it.
        if (orderInfo.getStyle().equals(Style.在线课.getName())) {
            order_desc.setText("示例学堂 在线课");
        } else if (orderInfo.getStyle().equals(Style.老师上门.getName())) {
            order_desc.setText("示例学堂 老师上门");
        } else if (orderInfo.getStyle().equals(Style.学生上门.getName())) {
            order_desc.setText("示例学堂 学生上门");
        }
        order_teacher.setText(orderInfo.getNick());

        String details = "";
        if (StringUtil.isNotEmpty(orderInfo.getDescribes())) {
            // Only a split into exactly two parts fills in details, as a grade lookup followed by
            // a subject lookup. Any other count sets empty text.
            String[] subjects = orderInfo.getDescribes().split(XBConstants.SPILE);

            if (subjects.length == 2) {
                details = XBConstants.revgrademap.get(subjects[0]) + XBConstants.revsubjectmap.get(subjects[1]);
            }
            order_subject.setText(details);
        }

        // Counts the sessions: each date from kbstart to kbend whose weekday key is in kbmap adds
        // one. For a list of 14 consecutive days and a kbmap with two weekday keys, count ends at
        // 4.
        int count = 0;

        if (StringUtil.isNotEmpty(orderInfo.getKbstart()) && StringUtil.isNotEmpty(orderInfo.getKbend())) {

            List<String> dates = XBDateUtils.getDateList(orderInfo.getKbstart(), orderInfo.getKbend());

            for (String itemTime : dates) {

                // kbmap is parsed again for every date, and each parse gives the same map.
                Map<String, String> map = StringExMapUtils.stringToMap(orderInfo.getKbmap());
                if (map.containsKey(XBDateUtils.dateToWeek(itemTime))) {
                    count++;
                }
            }


            // Written only when both range ends are non-empty; otherwise order_start keeps its
            // layout text.
            order_start.setText(orderInfo.getKbstart() + "至" + orderInfo.getKbend() + "，共计" + count + "次");

        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 初始化广播
    public void initBraodCast() {
        // Registered under the action name; onDestroy removes it by the same name, so the two
        // strings must stay equal.
        BroadcastManager.getInstance(this).addAction(
                "WX_PAY_RESULT_ACTION", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction() != null)
                            if (intent.getAction().equals(
                                    "WX_PAY_RESULT_ACTION")) {
                                // A missing "result" extra defaults to 1, which matches none of
                                // the three codes below, so nothing happens. The same is true of
                                // any other code.
                                if (intent.getIntExtra("result", 1) == BaseResp.ErrCode.ERR_COMM) {
                                    Log.i("===","用户失败");
                                    UIUtil.toastShort(act_, "用户余额不足，请绑定银行卡在支付");
                                } else if (intent.getIntExtra("result", 1) == BaseResp.ErrCode.ERR_OK) {

                                    //需要去检测下订单状态吧
                                    CheckIsPayOk();
                                } else if (intent.getIntExtra("result", 1) == BaseResp.ErrCode.ERR_USER_CANCEL) {
                                    UIUtil.toastShort(act_, "用户取消");
                                }
                            }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit://确认付款
                // Neither box may be checked yet, so the else branch asks the user to choose.
                if (ckAlipay.isChecked()) {
                    doAliPay();
                } else if (ckWx.isChecked()) {
                    doWXPay();
                } else {
                    UIUtil.toastShort(mContext, "请选择支付方式");
                }
                break;
            case R.id.tv_cancel:
                // alertDialog is only set by showConfirmDialog, which is also the only place these
                // two ids get this listener.
                alertDialog.dismiss();
                break;
            case R.id.tv_yes:
                alertDialog.dismiss();
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        // An order number counted valid by Util.isValid means a pending order, so the user is
        // asked before leaving; otherwise the screen closes directly.
        if (Util.isValid(order_num.getText().toString())) {
            showConfirmDialog();
        } else {
            finish();
        }
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogPhone = getLayoutInflater().inflate(R.layout.dialog_confirm_layout, null);
        ((TextView)dialogPhone.findViewById(R.id.tv_title)).setText("您确定要放弃订单吗");
        ((TextView)dialogPhone.findViewById(R.id.tv_config)).setText("点击确定则只是退出，此订单在订单记录里为待支付。");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);
        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();
        yes.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void doAliPay() {

        // The Alipay payment string comes from the server, so the Alipay SDK is called only after
        // CreatePayOrder's request succeeds.
        CreatePayOrder();

    }


    /**
     * call wxpay sdk pay. 微信支付
     */
    private void doWXPay() {

        //检测微信
        if (api.getWXAppSupportAPI() == 0) {
            UIUtil.toastShort(act_, "微信支付无法使用，请安装最新版本微信");
        } else {

            boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
            if (!isPaySupported) {
                UIUtil.toastShort(act_, "微信版本过低，微信支付无法使用");
            } else {
                if (WX_TYPE.equals("4")) {
                    //创建微信支付单
                    CreateWXPayOrder();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed so it cannot call into this finished activity. pd_ is dismissed
        // so the result dialog is not left on a destroyed window.
        BroadcastManager.getInstance(this).destroy("WX_PAY_RESULT_ACTION");
        if (pd_ != null) {
            pd_.dismiss();
        }
    }


    // 创建支付宝支付订单
    public void CreatePayOrder() {
        // The wait dialog is shown first and both callbacks dismiss it before doing anything else;
        // a guest sent to log in gets it dismissed at once.
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // An empty stored "username" counts as not logged in, and no order request is sent.
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext, null);
        } else {
            params.put("orderid", orderInfo.getOrderid());
            // The price is sent as its stored text; the WeChat path converts it to hundredths
            // instead.
            params.put("price", orderInfo.getPrice());
            HttpUtil.post(XBConstants.ORDER_STR_INFO, params, new ResultCallBack() {
                        @Override
                        public void onSuccess(String url, String model) {
                            ld_.onDismiss();
                            // A response that arrives after the screen starts closing is dropped,
                            // so no SDK call or toast runs against it.
                            if (!act_.isFinishing()) {

                                BaseJson baseJson = Util.parse(model);
                                if (baseJson.getStatus().equals("true")) {
                                    //支付宝方式下使用返回结果
                                    try {
                                        String payInfo = baseJson.getData();
                                        // The result comes back as a message to mHandler. Any
                                        // exception thrown while starting the payment is caught
                                        // here and shown as a toast.
                                        PayUtil.Pay(act_, payInfo, mHandler);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        UIUtil.toastShort(PayActivity.this, "支付异常，请在我的联系客服");
                                    }

                                } else {
                                    UIUtil.toastShort(PayActivity.this, baseJson.getError());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg, Throwable t) {
                            ld_.onDismiss();
                            UIUtil.toastShort(PayActivity.this, errorMsg);
                        }
                    }
            );
        }
    }

    /**
     * Turns PayUtil's success and failure callbacks into the matching result dialog, tagged with
     * ALIPAY_TYPE.
     */
    PayUtil.PayCallback listener = new PayUtil.PayCallback() {
        @Override
        public void success() {
            //支付宝的成功支付
            showPay(act_, true, ALIPAY_TYPE);
        }

        @Override
        public void fail() {
            showPay(act_, false, ALIPAY_TYPE);
        }
    };

    //微信支付单
    public void CreateWXPayOrder() {
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext, null);
        } else {
            params.put("orderid", orderInfo.getOrderid());

            // Converts the price string to an integer number of hundredths. For example, "12.5"
            // gives 1250. Rounding keeps float error from dropping a unit ("2.10" is 210). A
            // non-numeric price throws NumberFormatException here, and it is not caught.
            Float price = Float.parseFloat(orderInfo.getPrice()) * 100;

            params.put("price", Math.round(price) + "");
            // The WeChat order request adds the device IP and this app's package name to the
            // fields used by the Alipay request.
            params.put("ip", IPgetUtils.getIPAddress(mContext));
            params.put("package", AppUtil.getAppPackageName(mContext));

            HttpUtil.post(XBConstants.WXORDER_STR_INFO, params, new ResultCallBack() {
                        @Override
                        public void onSuccess(String url, String model) {
                            ld_.onDismiss();
                            if (!act_.isFinishing()) {

                                BaseJson baseJson = Util.parse(model);
                                if (baseJson.getStatus().equals("true")) {
                                    //微信的支付方式返回来的结果  这里调用微信支付
                                    try {
                                        String payData = baseJson.getData();
                                        // The outcome comes back later as the WX_PAY_RESULT_ACTION
                                        // broadcast handled in initBraodCast, not through this
                                        // callback.
                                        PayUtil.doWxPay(act_, payData, api);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        UIUtil.toastShort(PayActivity.this, "支付异常，请在我的联系客服");
                                    }


                                } else {
                                    UIUtil.toastShort(PayActivity.this, baseJson.getError());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg, Throwable t) {
                            ld_.onDismiss();
                            UIUtil.toastShort(PayActivity.this, errorMsg);
                        }
                    }
            );
        }
    }

    // 动画Dialog
    public void showPay(Context context, boolean ok, String Pay_type) {
        // The cast needs an Activity context; callers pass mContext or act_. Because a dialog that
        // is already showing blocks a new one, only the first of two quick results is shown.
        if (context != null && !((Activity) context).isFinishing() && (pd_ == null || !pd_.isShowing())) {
            pd_ = new ProgressDialog(context, R.style.DialogStyle);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
            // The dialog is shown before its content is set, because ProgressDialog sets up its
            // own layout during show and would replace a view set earlier.
            pd_.show();
            pd_.setContentView(dialogView);
            TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_tip);
            if (ok) {
                titleTV.setText("支付成功");
                dialogView.findViewById(R.id.img_pay_ok).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.img_pay_fail).setVisibility(View.GONE);
            } else {
                titleTV.setText("支付失败");

                dialogView.findViewById(R.id.img_pay_fail).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.img_pay_ok).setVisibility(View.GONE);
            }

            // The dialog cannot be cancelled, so back cannot close it before the timer runs.
            pd_.setCancelable(false);

            // After 2500 ms the dialog closes. On success, a message is sent to the order's
            // teacher and the order list opens; in both cases this screen finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pd_.dismiss();
                    if (ok) {
                        //支付完毕后进行im消息发送.
                        NetReqUtils.sendmsg(orderInfo.getTeacherid() + "", orderInfo.getNick());
                        Intent intent = new Intent(mContext, MyOrderAcivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }, 2500);
        }
    }

    /**
     * Called after WeChat reports ERR_OK, so success is confirmed by the server rather than by the
     * client result.
     */
    public void CheckIsPayOk() {
        ld_.showWaitDialog();
        if (!Util.isEmpty(orderInfo.getOrderid())) {
            Map<String, String> map = ParamUtils.genParamsMap(mContext);

            map.put("orderid", orderInfo.getOrderid());
            HttpUtil.post(XBConstants.CHECKPAUSTATUS, map, new ResultCallBack() {
                        @Override
                        public void onSuccess(String url, String model) {
                            ld_.onDismiss();
                            BaseJson baseJson = Util.parse(model);
                            // Success needs both an ok response and data equal to "true". Other
                            // data shows failure, and a response that is not ok only dismisses the
                            // wait dialog.
                            if (baseJson.isOk()) {
                                if ("true".equals(baseJson.getData())) {
                                    showPay(act_, true, WX_TYPE);
                                } else {
                                    showPay(act_, false, WX_TYPE);
                                }
                            } else {
                                //不做任何处理
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg, Throwable t) {
                            ld_.onDismiss();
                            // On a network failure the real status is unknown, so the user is sent
                            // to the order list and this screen closes.
                            UIUtil.toastShort(act_, " 请稍后到订单列表去查看详情");
                            finish();
                        }
                    }
            );
        }
    }


    private void initCheckBox() {
        // Makes the checkboxes a pair. Checking one unchecks the other, and unchecking the only
        // checked box checks it again. With Alipay checked, tapping WeChat unchecks Alipay;
        // Alipay's listener then sees WeChat checked and does not re-check itself.
        ckAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked && !ckWx.isChecked()) {
                    ckAlipay.setChecked(true);
                }
                if (isChecked) {
                    ckWx.setChecked(false);
                }
            }
        });


        ckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same rule from the WeChat side, so once either box is checked exactly one stays
                // checked.
                if (!isChecked && !ckAlipay.isChecked()) {
                    ckWx.setChecked(true);
                }
                if (isChecked) {
                    ckAlipay.setChecked(false);
                }
            }
        });
    }
}
