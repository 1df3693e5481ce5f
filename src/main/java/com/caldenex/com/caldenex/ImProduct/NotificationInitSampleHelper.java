/*
 * Two package-visible flags, both on by default, switched by the setters so that other classes in
 * the package can read them.
 */
package com.caldenex.com.caldenex.ImProduct;

/**
 * How IM messages notify: with sound and/or vibration.
 */
public class NotificationInitSampleHelper {
    static boolean needSound = true;
    static boolean needVibrator = true;

    public static void setNeedSound(boolean need) {
        needSound = need;
    }

    public static void setNeedVibrator(boolean need) {
        needVibrator = need;
    }
}
