/*
 * Static shortcuts that show a long or short toast with the application context from
 * XbApplication, so callers need no Context of their own.
 */
package com.caldenex.com.caldenex.LiveSdk;

import com.caldenex.com.caldenex.Application.XbApplication;
import com.caldenex.com.caldenex.util.UIUtil;

public class UIUtils {

    public static final void toastLongMessage(String msg) {

        UIUtil.toastLong(XbApplication.getContext(), msg);
    }

    public static final void toastShortMessage(String msg) {
        UIUtil.toastShort(XbApplication.getContext(), msg);
    }

}
