/*
 * Sends form POSTs to the server root through one lazily built Retrofit service and hands each
 * answer to a ResultCallBack. The request runs asynchronously on OkHttp's threads. Both outcomes
 * are posted to the main looper before the callback runs, so callers may touch views directly.
 * HTTP errors and transport failures both arrive at onFailure and differ only in the status code
 * and the throwable.
 */
package com.caldenex.com.caldenex.ritrofit;

import android.os.Handler;
import android.os.Looper;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.ritrofit.utils.OkhttpProvidede;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Form posts through RetrofitHttpService. Null values are left out of the form, and the answer
 * reaches the callback on the main thread.
 */
public class HttpUtil {
    /**
     * Built on the first post and then shared by every call. The base URL is fixed at that moment.
     */
    private static RetrofitHttpService service;
    /**
     * Bound to the main looper so that every callback runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads posting at once cannot each build a service. The client is
     * built with a null context, so it gets no disk cache. The scalars converter makes the body
     * arrive as raw String text for Util.parse.
     */
    private static synchronized RetrofitHttpService service() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(XBConstants.CURRENT_SERVER)
                    .client(OkhttpProvidede.okHttpClient(null, null, null))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(RetrofitHttpService.class);
        }
        return service;
    }

    public static void post(final String url, Map<String, String> params, final ResultCallBack callBack) {
        // A fresh map is used so the caller's map is never changed. Entries with a null key or
        // value are dropped, and a null params map sends an empty form.
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.put(e.getKey(), e.getValue());
                }
            }
        }
        service().post(url, form).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed: the request still runs and its answer is
                        // dropped.
                        if (callBack == null) {
                            return;
                        }
                        // Any non-2xx status, such as 404 or 500, goes to onFailure with that
                        // status and a null throwable, so callers see no body for it.
                        if (response.isSuccessful()) {
                            callBack.onSuccess(url, response.body());
                        } else {
                            callBack.onFailure(response.code(), Constant.NETWORK_ERROR_MSG, null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, final Throwable t) {
                // No HTTP response at all, such as a timeout or a refused connection, reports
                // status 0 together with the exception.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailure(0, Constant.NETWORK_ERROR_MSG, t);
                        }
                    }
                });
            }
        });
    }

    /**
     * True for null, empty text and the text "null".
     */
    public static boolean checkNULL(String str) {
        // Trims first and ignores case, so "  ", " NULL " and "Null" all count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
