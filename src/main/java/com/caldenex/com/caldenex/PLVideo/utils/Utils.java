/*
 * Shows a short toast for the video player screens by passing the text to UIUtil.
 */
package com.caldenex.com.caldenex.PLVideo.utils;

import android.content.Context;

import com.caldenex.com.caldenex.util.UIUtil;

public class Utils {

    public static void showToastTips(Context context, String tips) {
        UIUtil.toastShort(context, tips);
    }
}
