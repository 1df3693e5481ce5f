package com.caldenex.com.caldenex.ActivityUtils;

import com.caldenex.com.caldenex.Utils.StringUtil;

/**
 * 带有容错机制的价格转换
 */

public class FloatUtils {

    public static float parse(String key) {
        float tmp = 0.0f;
        if (StringUtil.isEmpty(key)) {
            return 0.0f;
        }else {
            try {
                tmp = Float.parseFloat(key);
            } catch (Exception e) {
            }
            return tmp;
        }
    }
}
