/*
 * Stand-in for the Alipay SDK's PayTask (not Alipay's code): it "pays" a server-signed order string.
 * It answers unpaid (resultStatus "6001", the user left the cashier) unless a test's own call to
 * payForTests(true) lets it pay: then it reports the payment to the order's notify_url, as Alipay's
 * server would, and answers "9000" when the merchant's server took it, "4000" otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayTask {
    private static volatile boolean pays;

    /**
     * The activity is ignored here, while Alipay's PayTask uses it to show its cashier.
     */
    public PayTask(Activity activity) {
    }

    /** Only tests call this: whether the next payments go through. */
    public static void payForTests(boolean pay) {
        pays = pay;
    }

    /** Runs off the main thread, as Alipay's does. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        if (!pays) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            JSONObject biz = new JSONObject(order.get("biz_content"));
            String form = "out_trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.getString("total_amount"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            boolean taken = new JSONObject(in.hasNext() ? in.next() : "{}").optString("status").equals("true");
            in.close();
            JSONObject response = new JSONObject().put("out_trade_no", biz.getString("out_trade_no"))
                    .put("total_amount", biz.getString("total_amount")).put("code", taken ? "10000" : "40004");
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            result.put("resultStatus", taken ? "9000" : "4000");
            result.put("memo", taken ? "" : "订单支付失败");
        } catch (Exception e) {
            result.put("resultStatus", "6002");
            result.put("memo", "网络连接出错");
        }
        return result;
    }
}
