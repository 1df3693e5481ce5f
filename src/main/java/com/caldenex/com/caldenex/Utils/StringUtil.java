/*
 * Null-safe string checks: isEmpty counts null, "" and whitespace-only text as empty, while
 * parseEmpty turns only null into "" and keeps whitespace.
 */
package com.caldenex.com.caldenex.Utils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null becomes "", other text is returned as it is.
     */
    public static String parseEmpty(String str) {
        return str == null ? "" : str;
    }
}
