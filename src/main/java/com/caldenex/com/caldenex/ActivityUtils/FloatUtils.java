/*
 * Parses a price string into a float. It returns 0 when StringUtil treats the text as empty and
 * also when Float.parseFloat throws.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import com.caldenex.com.caldenex.Utils.StringUtil;

/**
 * 带有容错机制的价格转换
 */

public class FloatUtils {

    public static float parse(String text) {
        float value = 0.0f;
        if (StringUtil.isEmpty(text)) {
            return 0.0f;
        }else {
            try {
                value = Float.parseFloat(text);
            } catch (Exception e) {
            }
            return value;
        }
    }
}
