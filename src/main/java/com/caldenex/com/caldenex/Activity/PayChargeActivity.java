/*
 * Shows a coin top-up order passed in the intent and pays it by one of two routes, chosen with two
 * checkboxes. With ckAlipay, the server returns a payment string that goes to PayUtil.Pay with
 * mHandler, and handleMessage then calls listener. With ckWx, the server returns an order that
 * PayUtil.doWxPay launches through api. The WX_PAY_RESULT_ACTION broadcast then triggers
 * CheckIsPayOk, which asks the server for the order's status. Confirmed results end in showPay,
 * which shows a success or failure dialog for 2.5 seconds and then finishes the activity.
 * orderInfo, act_ and api are set in onCreate, and all later calls rely on them.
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
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.TbCoinchargeOrder;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值金币支付
 * */
public class PayChargeActivity extends BaseNoActionBarAcitivity{
	/**
	 * The generated binder fills these when ButterKnife.bind runs in onCreate. onClick reads the
	 * two checkboxes to choose the payment route.
	 */
	@BindView(R.id.ck_alipay) CheckBox ckAlipay;
    @BindView(R.id.ck_wx) CheckBox ckWx;
    @BindView(R.id.order_num) TextView order_num;
    @BindView(R.id.tv_price)TextView tv_price;
	@BindView(R.id.order_desc) TextView order_desc;
	/**
	 * The same object as this, stored in onCreate so that anonymous callbacks can pass the
	 * activity to PayUtil, UIUtil and showPay.
	 */
	private Activity act_;
    private IWXAPI api;

	private AlertDialog alertDialog;

	/**
	 * Read from the "data" extra in initIntent. Its order id and price feed every server request
	 * here.
	 */
	TbCoinchargeOrder orderInfo;
	/**
	 * Type codes handed to showPay: pay uses GOLD_TYPE, listener uses ALIPAY_TYPE, and the WeChat
	 * paths use WX_TYPE.
	 */
	private final String GOLD_TYPE="1";// 金币支付
	private final String ALIPAY_TYPE="2";//阿里支付方式
	private final String WX_TYPE="4";//微信支付方式
	/**
	 * Created by showPay and also used there as a guard against a second result dialog. onDestroy
	 * dismisses it if it exists.
	 */
	private ProgressDialog pd_;
	private static final int SDK_PAY_FLAG = 10;
	 @SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
		 	@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
		 		switch (msg.what) {
		 		case SDK_PAY_FLAG: {
		 			// msg.obj is cast unchecked to a string map for PayResult. Only the exact
		 			// status "9000" calls listener.success; any other status, null included, calls
		 			// listener.fail.
		 			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
		 			@SuppressWarnings("unused")
					String resultInfo = payResult.getResult();
		 			String resultStatus = payResult.getResultStatus();
		 			if (TextUtils.equals(resultStatus, "9000")) {
		 				listener.success();
		 			} else {
		 				listener.fail();
		 			}
		 			break;
		 		}
		 		default:
		 			break;
		 		}
		 	};
		 };
		/**
		 * Routes the handler's outcome to showPay, tagged ALIPAY_TYPE. It uses act_, so it must
		 * not fire before onCreate has set it.
		 */
		public PayUtil.PayCallback listener = new PayUtil.PayCallback() {
		@Override
		public void success() {
				showPay(act_, true,ALIPAY_TYPE);
			}
		@Override
		public void fail() {
				showPay(act_, false, ALIPAY_TYPE);
			}
		};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// bind must come before initCheckBox and initIntent, which touch the bound views. api is
		// registered before any doWXPay can run.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paycharge);
		ButterKnife.bind(this);
		initheader();
        api = WXAPIFactory.createWXAPI(this, XBConstants.WXPPID, false);
        api.registerApp(XBConstants.WXPPID);
		act_ = this;
		initCheckBox();
		initIntent();
		initBraodCast();
	}



    public void initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        ((TextView) (findViewById(R.id.title))).setText("订单支付");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    public void initIntent(){
        // The caller must put a TbCoinchargeOrder under "data". Without it orderInfo is null and
        // the next line fails.
        orderInfo=(TbCoinchargeOrder)getIntent().getSerializableExtra("data");
        tv_price.setText("￥"+orderInfo.getPrice());
        order_num.setText(orderInfo.getOrderid());
        // The activity handles this click itself, in onClick.
        findViewById(R.id.text_submit).setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 *
     * 支付广播回调
     */
	public void initBraodCast(){
		// 微信支付回调
		 BroadcastManager.getInstance(this).addAction("WX_PAY_RESULT_ACTION", new BroadcastReceiver()
		 {
		 	    @Override
				public void onReceive(Context context, Intent intent) {
		 	    	// The receiver is added under WX_PAY_RESULT_ACTION, and onDestroy removes it
		 	    	// by the same string. Any other action returns at once.
		 	    	if(intent.getAction()==null||!intent.getAction().equals("WX_PAY_RESULT_ACTION")){
		 	    		return;
		 	    	}
		 	    	// "result" defaults to 1 when absent. ERR_COMM and ERR_USER_CANCEL only toast,
		 	    	// and any other unlisted code is ignored. ERR_OK is not taken as final;
		 	    	// CheckIsPayOk asks the server first.
		 	    	if(intent.getIntExtra("result", 1)==BaseResp.ErrCode.ERR_COMM){
		 	    		UIUtil.toastShort(act_, "用户余额不足，请绑定银行卡在支付");
		 	    	}else if(intent.getIntExtra("result", 1)==BaseResp.ErrCode.ERR_OK){
                        //向服务端再次确认是否支付成功
                       CheckIsPayOk();

					}else if(intent.getIntExtra("result", 1)==BaseResp.ErrCode.ERR_USER_CANCEL){
		 	    		UIUtil.toastShort(act_, "用户取消");
		 	    	}
		 	    }
		 });
	}

	@Override
	public void onClick(View v) {
		// Three ids share this handler. initIntent registers text_submit, and showConfirmDialog
		// registers tv_cancel and tv_yes, so alertDialog is set before either of those two can
		// arrive.
		switch (v.getId()){
			case R.id.text_submit:

				// ckAlipay takes precedence. With neither box checked, only a toast appears.
				if(ckAlipay.isChecked()){
					doAliPay();
				}else if(ckWx.isChecked()){
					doWXPay();
				}else{
					UIUtil.toastShort(mContext, "请选择支付方式");
				}
			break;
			case R.id.tv_cancel:
				alertDialog.dismiss();
				break;
			case R.id.tv_yes:
				alertDialog.dismiss();
				finish();
				break;
		}
	}

	/**
	 * 监听手机返回物理键
	 */
	@Override
	public void onBackPressed() {
		// When the shown order number passes Util.isValid, the user must confirm before leaving;
		// otherwise the activity closes at once.
		if(Util.isValid(order_num.getText().toString())) {
			showConfirmDialog();
		}else {
			finish();
		}
	}
	/**
	 * 放弃支付
	 */
	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogPhone = getLayoutInflater().inflate(R.layout.dialog_confirm_layout, null);
		((TextView)dialogPhone.findViewById(R.id.tv_title)).setText("您确定要放弃订单吗");
		((TextView)dialogPhone.findViewById(R.id.tv_config)).setText("点击确定则只是退出重新下单");
		TextView yes=(TextView) dialogPhone.findViewById(R.id.tv_yes);
		TextView cancle=(TextView) dialogPhone.findViewById(R.id.tv_cancel);
		builder.setView(dialogPhone);
		// Each back press replaces alertDialog, and onClick dismisses the one created last.
		alertDialog = builder.create();
		alertDialog.show();
		yes.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}


	/**
	 * 阿里支付
	 */
	private void doAliPay() {
		CreatePayOrder();

	}

	/**
	 * 微信支付
	 */
	private void doWXPay() {
		// A support level of zero gives the install prompt. A non-zero level below
		// PAY_SUPPORTED_SDK_INT gives the too-old prompt. Only after both checks pass is the order
		// created.
		if (   api.getWXAppSupportAPI() == 0x00000000) {
			UIUtil.toastShort(act_, "微信支付无法使用，请安装最新版本微信");
			return;
		}
		boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
		if (!isPaySupported) {
			UIUtil.toastShort(act_, "微信版本过低，微信支付无法使用");
			return;
		}
		if (WX_TYPE.equals(WX_TYPE))
			CreateWXPayOrder();
		}

	/**
	 * 开始支付
	 */
	public void pay(String order_type, String pay_type) {
		// A true status shows success tagged GOLD_TYPE. On failure, an error_code of -1 in the
		// data suppresses the toast. Any other error_code, or empty data, shows
		// baseJson.getError().
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_type",order_type);
		params.put("pay_type",pay_type);
		params.put("order_id", orderInfo.getOrderid());
		HttpUtil.post("api/inception/order_authorized/pay", params, new ResultCallBack() {

			@Override
			public void onSuccess(String url, String model) {
				BaseJson baseJson = Util.parse(model);
				if (baseJson.getStatus().equals("true")) {
					showPay(act_, true,GOLD_TYPE);
				}else {
					try {
						if (Util.isNotEmpty(baseJson.getData())){
							// The string test short-circuits. getInt runs only when error_code is
							// not the string "-1", and any JSON exception is caught without a
							// toast.
							if ("-1".equals(new JSONObject(baseJson.getData()).get("error_code")) || -1 == new JSONObject(baseJson.getData()).getInt("error_code")){
							} else {
								UIUtil.toastShort(PayChargeActivity.this, baseJson.getError());
							}
						}else {
							UIUtil.toastShort(PayChargeActivity.this, baseJson.getError());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg, Throwable t) {
				UIUtil.toastShort(PayChargeActivity.this, errorMsg);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The action name must match initBraodCast, or the receiver stays registered.
		BroadcastManager.getInstance(this).destroy("WX_PAY_RESULT_ACTION");
			if (pd_ != null) {
				pd_.dismiss();
			}
	}
	/**
	 * 取支付订单号
	 * */
	public void CreatePayOrder(){
		// The wait dialog opens before the login check. It is dismissed directly when no username
		// is stored, and otherwise in either HTTP callback.
		ld_.showWaitDialog();
		Map<String,String> params= ParamUtils.genParamsMap(mContext);
		if(StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
			ld_.onDismiss();
			LoginUtil.checkLogin(mContext,null);
		}else {
			params.put("orderid", orderInfo.getOrderid());
			// The price is sent as the raw string from orderInfo. CreateWXPayOrder sends integer
			// hundredths instead.
			params.put("price", orderInfo.getPrice());
			HttpUtil.post(XBConstants.ORDER_STR_INFO, params, new ResultCallBack() {
				@Override
				public void onSuccess(String url, String model) {
					ld_.onDismiss();
					// A finishing activity drops the response, so no payment starts on it.
					if (act_.isFinishing())return;
					BaseJson baseJson = Util.parse(model);
					if (baseJson.getStatus().equals("true")) {
						try {
							String payInfo = baseJson.getData();//后台返回给我的参数
							// The server's data string goes unchanged to PayUtil.Pay with
							// mHandler, whose handleMessage later drives listener. An exception
							// here becomes a contact-support toast.
							PayUtil.Pay(act_, payInfo, mHandler);
						} catch (Exception e) {
							e.printStackTrace();
							UIUtil.toastShort(PayChargeActivity.this, "支付异常，请在我的联系客服");
						}
					} else {
						UIUtil.toastShort(PayChargeActivity.this, baseJson.getError());
					}
				}

				@Override
				public void onFailure(int statusCode, String errorMsg, Throwable t) {
					// A network failure only closes the wait dialog; no message is shown.
					ld_.onDismiss();
				}
			});
		}
	}

    /**
     * 取微信支付订单号
     * */
    public void CreateWXPayOrder(){
        ld_.showWaitDialog();
		Map<String,String> params=ParamUtils.genParamsMap(mContext);
		if(StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
			ld_.onDismiss();
			LoginUtil.checkLogin(mContext, null);
		}else {
			params.put("orderid", orderInfo.getOrderid());
			// The price is sent in hundredths as an integer string: "12.34" parses to 12.34f,
			// multiplying by 100 gives about 1234.0, and Math.round yields "1234". The price must
			// parse as a float.
			Float total_fee = Float.parseFloat(orderInfo.getPrice()) * 100;
			params.put("price", Math.round(total_fee.floatValue()) + "");
			params.put("ip", IPgetUtils.getIPAddress(mContext));
			HttpUtil.post(XBConstants.WXORDER_CHARGE_INFO, params, new ResultCallBack() {
				@Override
				public void onSuccess(String url, String model) {
					ld_.onDismiss();
					if (act_.isFinishing()) return;
					BaseJson baseJson = Util.parse(model);
					if (baseJson.getStatus().equals("true")) {
						try {
							// This call only starts payment. The WeChat success or failure screen
							// comes from CheckIsPayOk after the broadcast.
							PayUtil.doWxPay(act_, baseJson.getData(), api);
						} catch (Exception e) {
							e.printStackTrace();
							UIUtil.toastShort(PayChargeActivity.this, "支付异常，请在我的联系客服");
						}

					} else {
						UIUtil.toastShort(PayChargeActivity.this, baseJson.getError());
					}
				}

				@Override
				public void onFailure(int statusCode, String errorMsg, Throwable t) {
					ld_.onDismiss();
				}
			});
		}
    }

	/**
	 * 展示成功或失败两个画面
	 */
	public void showPay(final Context context, boolean ok,String Pay_type) {
		// context is cast to Activity. A null or finishing one shows nothing.
		if (context == null || ((Activity)context).isFinishing()) {
			return;
		}
		// A new dialog is built only when none is showing, so a second result arriving while the
		// first is visible is dropped.
		if (null == pd_ || !pd_.isShowing()) {
			pd_ = new ProgressDialog(context,R.style.DialogStyle) ;
			View dialogView = LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
			pd_.show();
			pd_.setContentView(dialogView);
			TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_tip);
			if(ok){
				titleTV.setText("支付成功");
			    dialogView.findViewById(R.id.img_pay_ok).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.img_pay_fail).setVisibility(View.GONE);
			}else{
				titleTV.setText("支付失败");
				dialogView.findViewById(R.id.img_pay_fail).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.img_pay_ok).setVisibility(View.GONE);
			}
			// Since the dialog cannot be cancelled, the 2500 ms timer is its only exit. The timer
			// dismisses pd_ and finishes the activity.
			pd_.setCancelable(false);
			new Handler().postDelayed(new Runnable(){
				public void run() {
					pd_.dismiss();
					finish();
				}
			}, 2500);

		}
	}

	/**
	 * 向服务端发送订单号，查询是否支付成功
	 * */
	public void CheckIsPayOk(){
        ld_.showWaitDialog();
		// Only a response whose isOk holds acts: data "true" means success, and anything else
		// means failure. A response that fails isOk only closes the wait dialog.
		if(Util.isEmpty(orderInfo.getOrderid()))return;
		Map<String,String> map=ParamUtils.genParamsMap(mContext);
		map.put("orderid",orderInfo.getOrderid());
		HttpUtil.post(XBConstants.CHAGERCHECKPAUSTATUS,map,new ResultCallBack() {
			@Override
			public void onSuccess(String url, String model) {
                ld_.onDismiss();
				BaseJson baseJson = Util.parse(model);
				if(baseJson.isOk()){
					if("true".equals(baseJson.getData())){
						showPay(act_, true,WX_TYPE);
					}else{
						showPay(act_, false, WX_TYPE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
				// A transport failure toasts and closes the activity without a result screen.
				UIUtil.toastShort(act_," 请稍后到订单列表去查看详情");
				finish();
			}
		});
	}

	/**
	 * 支付方式其中之一被勾
	 */
	private void initCheckBox() {
		// The two listeners make checking one box uncheck the other, and they re-check a box when
		// it is unchecked alone. For example, with ckAlipay checked, tapping ckWx unchecks
		// ckAlipay; that nested call sees ckWx checked and stops.
		ckAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//不能全不选
				if(!isChecked && !ckWx.isChecked()) {
					ckAlipay.setChecked(true);
				}
				if(isChecked) {
					ckWx.setChecked(false);
				}
			}
		});

		// Mirrors the ckAlipay listener with the two boxes swapped.
		ckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//不能全不选
				if(!isChecked && !ckAlipay.isChecked()) {
					ckWx.setChecked(true);
				}
				if(isChecked) {
					ckAlipay.setChecked(false);
				}
			}
		});

	}
}
