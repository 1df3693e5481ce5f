/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): the result callback of its calls.
 */
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
