/*
 * Reads this app's package name and installed version code from the package manager.
 */
package com.caldenex.com.caldenex.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * The installed version code, 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 ask only for the basic package info, which is enough for versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
