/*
 * Receives login and logout results and forced login-state changes; LoginHelper calls these from
 * its TICManager callbacks and its forced-offline handler.
 */
package com.caldenex.com.caldenex.LiveSdk;

/**
 * 登录、退出登录结果回调
 *
 * @see LoginHelper
 */
public interface ILoginView {

    void onLoginSDKSuccess();

    void onLoginSDKFailed(String module, int errCode, String errMsg);

    void updateLoginState(boolean logined);

    void onLogoutSDKSuccess();

    void onLogoutSDKFailed(String module, int errCode, String errMsg);
}
