/*
 * Static helpers for parsing server answers, validating text and phone numbers, checking the
 * network and reading the screen density. parse turns a JSON answer into a BaseJson of three
 * strings. The text checks differ on whitespace: isEmpty counts " " as text, while checkNULL
 * treats it as empty.
 */
package com.caldenex.com.caldenex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

public class Util {
    /**
     * Eleven digits starting with 1 and then a digit from 3 to 9. "13800000001" matches, but
     * "12800000001" and the nine-digit "138000000" do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Reads a server answer. status becomes "true"/"false" text, and data stays raw JSON text (an
     * object or array) or the bare text of a scalar. Text that is not such an answer gives status
     * "false" with the text as error.
     */
    public static BaseJson parse(String model) {
        try {
            // A JSON array or a bare string makes getAsJsonObject throw, which lands in the catch.
            // A missing "status" key gives a null status.
            JsonObject o = new JsonParser().parse(model).getAsJsonObject();
            return new BaseJson(text(o.get("status")), text(o.get("error")), text(o.get("data")));
        } catch (Exception e) {
            return new BaseJson("false", model, null);
        }
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // An example of the conversion: true becomes "true", "abc" becomes abc without quotes, and
        // {"a":1} stays as the text {"a":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * True when the text holds something other than blanks or "null".
     */
    public static boolean isValid(String str) {
        return !checkNULL(str);
    }

    /**
     * Same rule as HttpUtil.checkNULL: trimmed, and "null" matched in any case.
     */
    public static boolean checkNULL(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmpty(String str) {
        // Does not trim, so " " is not empty here.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean getBooleanValue(String str) {
        // Only "true" in any case or "1", each after trimming, gives true. " TRUE " is true, while
        // "yes" and "0" are false.
        return str != null && ("true".equalsIgnoreCase(str.trim()) || "1".equals(str.trim()));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service or no active network, the method returns false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
