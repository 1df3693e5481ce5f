/*
 * Wraps TICManager login and logout and forwards each result to the ILoginView given at
 * construction. Login state and current account live in static fields, so every instance shares
 * them and isLogin and getCurrentAccount work without an instance. These fields change only on
 * successful login, successful logout or a forced-offline event.
 */
package com.caldenex.com.caldenex.LiveSdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ticsdk.TICManager;

public class LoginHelper implements ILiveLoginManager.TILVBStatusListener {
    private ILoginView loginView;
    private static boolean mLoginState;
    private static String mCurrentAccount;

    public LoginHelper(ILoginView view) {
        loginView = view;
    }


    public void login(final String userid, String userSig) {
        TICManager.getInstance().login(userid, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // State is set before the view is notified, so the view's handler already sees
                // isLogin() as true and the new account.
                mLoginState = true;
                mCurrentAccount = userid;
                loginView.onLoginSDKSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the static state is left untouched, so a failed re-login keeps any
                // earlier account.
                loginView.onLoginSDKFailed(module, errCode, errMsg);
            }
        });
    }

    public void logout() {
        TICManager.getInstance().logout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                mLoginState = false;
                mCurrentAccount = null;
                loginView.onLogoutSDKSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                loginView.onLogoutSDKFailed(module, errCode, errMsg);
            }
        });
    }


    @Override
    public void onForceOffline(int error, String message) {
        // State is cleared and the view told before logout() runs, so both stay cleared even if
        // that logout call later fails.
        mLoginState = false;
        mCurrentAccount = null;
        loginView.updateLoginState(mLoginState);
        logout();
    }


    public static boolean isLogin() {
        return mLoginState;
    }

    public static String getCurrentAccount() {
        return mCurrentAccount;
    }
}
