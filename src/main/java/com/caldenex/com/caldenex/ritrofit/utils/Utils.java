/*
 * Computes a memory cache budget as one seventh of the app's heap limit. It reads the large-heap
 * limit instead when the manifest requests a large heap and the device runs API 11 or later.
 */
package com.caldenex.com.caldenex.ritrofit.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class Utils {
    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = getService(context, Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
        }
        // memoryClass is in megabytes, so 192 gives 201,326,592 / 7 = 28,760,941 bytes; the int
        // arithmetic stays in range while memoryClass is below 2048.
        return 1024 * 1024 * memoryClass / 7;
    }

    /**
     * Unchecked cast: asking for the wrong T fails with a ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Context context, String service) {
        return (T) context.getSystemService(service);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class ActivityManagerHoneycomb {
        static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }
}
