/*
 * Posts a userid and nick to the SMS_SEND endpoint without waiting; the map holds only those two
 * entries.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class NetReqUtils {

    public static void sendmsg(String userid,String nick){
        Map<String,String> params=new HashMap<String ,String>();
        params.put("userid",userid);
        params.put("nick",nick);
        // Both callbacks are empty, so the caller never learns whether the send succeeded.
        HttpUtil.post(XBConstants.SMS_SEND, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {

            }
        });
    }

}
