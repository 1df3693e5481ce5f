/*
 * Reads the nick and avatar from shared storage at call time and passes them to the current IM
 * kit, creating the kit if none exists yet. Call it again after these values change.
 */
package com.caldenex.com.caldenex.ImProduct;

import android.content.Context;

import com.caldenex.com.caldenex.Application.XbApplication;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.util.SharedUtil;

/**
 * Hands the user's stored nick and avatar to the IM session, so chats show them.
 */
public class UserProfileSampleHelper {
    public static void initProfileCallback() {
        Context context = XbApplication.getContext();
        LoginSampleHelper.getInstance().getIMKit().setUserProfile(SharedUtil.getString(context, XBConstants.USER_NICK),
                SharedUtil.getString(context, XBConstants.USER_IMG));
    }
}
