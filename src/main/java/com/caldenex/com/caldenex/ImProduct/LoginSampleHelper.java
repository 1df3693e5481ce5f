/*
 * Keeps one lazily created YWIMKit for the process. The first getIMKit call builds it from the
 * stored user name, and later calls return the same kit until loginOut_Sample drops it, so a user
 * switch needs loginOut_Sample before the next getIMKit. Both methods lock the instance, so
 * concurrent first calls create only one kit.
 */
package com.caldenex.com.caldenex.ImProduct;

import com.alibaba.mobileim.YWIMKit;
import com.caldenex.com.caldenex.Application.XbApplication;
import com.caldenex.com.caldenex.util.SharedUtil;

/**
 * The logged-in user's IM session. Its IM id is the user id with the "PLPT" prefix, under APP_KEY.
 */
public class LoginSampleHelper {
    public static final String APP_KEY = "caldenex";
    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();
    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    public synchronized YWIMKit getIMKit() {
        if (mIMKit == null) {
            mIMKit = new YWIMKit("PLPT" + SharedUtil.getString(XbApplication.getContext(), "username"), APP_KEY);
        }
        return mIMKit;
    }

    public synchronized void loginOut_Sample() {
        mIMKit = null;
    }
}
