/*
 * Success gets the posted path and the raw body. Failure gets the HTTP status, or 0 plus the
 * exception.
 */
package com.caldenex.com.caldenex.ritrofit;

/**
 * Answer of one HttpUtil request, delivered on the main thread.
 */
public interface ResultCallBack {
    void onSuccess(String url, String model);

    void onFailure(int statusCode, String errorMsg, Throwable t);
}
