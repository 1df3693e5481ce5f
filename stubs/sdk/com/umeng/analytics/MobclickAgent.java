/*
 * Stand-in for UMeng analytics (not the real SDK): events are written to the log instead of
 * being sent to the analytics service.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
