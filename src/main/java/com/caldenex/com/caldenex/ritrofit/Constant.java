/*
 * Shared network strings; APP_VERSION alone is non-final, so it starts empty and can be
 * reassigned.
 */
package com.caldenex.com.caldenex.ritrofit;

public class Constant {
    public static String APP_VERSION = "";
    public static final String NETWORK_ERROR_MSG = "网络操作失败";

    public static final String KEY_USERNAME = "username";
}
