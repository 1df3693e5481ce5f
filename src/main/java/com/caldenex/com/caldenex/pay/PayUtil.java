/*
 * Starts Alipay or WeChat payments from order data that the server prepared. Alipay's result comes
 * back later as a Message to the caller's Handler. WeChat's request is sent through the given
 * IWXAPI, and its answer arrives elsewhere.
 */
package com.caldenex.com.caldenex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Starts a payment: Alipay with the server-signed order string, WeChat with the app-pay parameters
 * the server made.
 */
public class PayUtil {
    /** The message code the pay screens wait for (their SDK_PAY_FLAG). */
    private static final int SDK_PAY_FLAG = 10;

    public interface PayCallback {
        void success();

        void fail();
    }

    /**
     * Pays off the main thread, as Alipay requires, and hands the raw result to the handler as a
     * Map under SDK_PAY_FLAG.
     */
    public static void Pay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes; true asks the SDK to show its loading
                // view.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The result map is the Message's obj and SDK_PAY_FLAG is its what, so the handler
                // checks what before casting obj.
                handler.sendMessage(Message.obtain(handler, SDK_PAY_FLAG, result));
            }
        }).start();
    }

    /**
     * Asks WeChat to pay; its answer comes back through wxapi.WXPayEntryActivity.
     */
    public static void doWxPay(Activity activity, String payData, IWXAPI api) throws JSONException {
        // getString throws JSONException for any missing key, so nothing is sent unless all seven
        // fields are present.
        JSONObject json = new JSONObject(payData);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        api.sendReq(req);
    }
}
