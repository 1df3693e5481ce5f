/*
 * Checks whether text contains a '#' anywhere. Each argument must be non-null, because
 * Pattern.matcher rejects null.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

    public static boolean isSpecialChar(String str) {
        String regEx = "#";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Stops at the first argument that contains '#'; with no arguments it returns false.
     */
    public static boolean isSpecialChar(String... args) {
        boolean result = false;
        String regEx = "#";
        Pattern p = Pattern.compile(regEx);
        for (String str : args) {
            Matcher m = p.matcher(str);
            if (m.find()) {
                result = true;
                break;
            }
        }
        return result;
    }


}
