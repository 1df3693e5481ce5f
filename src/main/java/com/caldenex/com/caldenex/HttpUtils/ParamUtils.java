/*
 * Builds a new mutable map on each call, so callers can add request-specific entries without
 * affecting other requests. The user name is read from shared storage under the same key it is
 * sent under.
 */
package com.caldenex.com.caldenex.HttpUtils;

import android.content.Context;

import com.caldenex.com.caldenex.ritrofit.Constant;
import com.caldenex.com.caldenex.util.SharedUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries: the logged-in user ("username") and the app version.
 */
public class ParamUtils {
    public static Map<String, String> genParamsMap(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put(Constant.KEY_USERNAME, SharedUtil.getString(context, Constant.KEY_USERNAME));
        params.put("version", Constant.APP_VERSION);
        return params;
    }
}
