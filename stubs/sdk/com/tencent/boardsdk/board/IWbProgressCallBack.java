/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): the callback of a file import, with
 * its progress.
 */
package com.tencent.boardsdk.board;

public interface IWbProgressCallBack<T> {
    void onPrgress(int percent);

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
