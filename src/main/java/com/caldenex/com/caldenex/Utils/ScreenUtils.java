/*
 * Reads the screen's pixel width and density from the context's display metrics.
 */
package com.caldenex.com.caldenex.Utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
