/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): the result callback of its calls.
 */
package com.tencent.boardsdk.board;

public interface IWbCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
