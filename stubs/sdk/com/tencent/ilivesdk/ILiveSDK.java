/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): only the members this app calls.
 */
package com.tencent.ilivesdk;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /** The camera capture mode; this stand-in captures nothing, so every mode is the same. */
    public void setCaptureMode(int mode) {
    }
}
