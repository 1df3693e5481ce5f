/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): only the members this app calls.
 */
package com.tencent.ilivesdk;

import android.content.Context;
import android.content.res.Configuration;

public class ILiveFunc {
    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
