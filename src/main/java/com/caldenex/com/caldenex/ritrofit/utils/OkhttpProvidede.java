/*
 * Builds a new OkHttpClient on every call, with 15-second connect, read and write timeouts, and
 * adds a response cache only when a context is supplied.
 */
package com.caldenex.com.caldenex.ritrofit.utils;

import android.content.Context;

import com.caldenex.com.caldenex.ritrofit.interfaces.ParamsInterceptor;
import com.caldenex.com.caldenex.ritrofit.interfaces.ProgressListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The OkHttp client of the app: 15 s timeouts and, with a context, a 20 MB disk cache (images).
 */
public class OkhttpProvidede {
    public static OkHttpClient okHttpClient(Context context, ParamsInterceptor interceptor, ProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        if (context != null) {
            // 20 * 1024 * 1024 = 20,971,520 bytes, kept in the "http" folder of the app cache
            // directory. HttpUtil passes a null context, so its client has no disk cache.
            builder.cache(new Cache(new File(context.getCacheDir(), "http"), 20 * 1024 * 1024));
        }
        return builder.build();
    }
}
