/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): only the members this app calls. The
 * login itself is TICManager's (stubs/sdk/com/tencent/ticsdk).
 */
package com.tencent.ilivesdk.core;

import com.tencent.ticsdk.TICManager;

public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user id, or null. */
    public String getMyUserId() {
        return TICManager.getInstance().loginUser();
    }
}
