/*
 * Looks up the Activity class stored under a push key; an unknown or null key gives null, since
 * HashMap accepts null lookups.
 */
package com.caldenex.com.caldenex.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面配置，为指定页面设置对应的key方便从Push消息中直接解析和转到该页面。
 */
public class PushPageConfig {

    private static Map<String, Class<? extends Activity>> sPageConfig = new HashMap<>();

    public static Class<? extends Activity> getPage(String key) {
        return sPageConfig.get(key);
    }
}
