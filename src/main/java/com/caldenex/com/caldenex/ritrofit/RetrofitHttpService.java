/*
 * Retrofit interface in which every call takes its full target address from the url argument and
 * returns the response body as a String Call, which the caller must execute or enqueue.
 */
package com.caldenex.com.caldenex.ritrofit;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @Desc: 统一网络接口
 */

public interface RetrofitHttpService {
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The body is sent exactly as built, so the caller sets its media type and any multipart
     * layout.
     */
    @POST
    Call<String> uploadFile(@Url String url, @Body RequestBody body);
}
