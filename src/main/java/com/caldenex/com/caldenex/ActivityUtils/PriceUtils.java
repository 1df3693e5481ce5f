/*
 * Reads prices out of a string-encoded map that StringExMapUtils.stringToMap decodes.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import java.util.Map;

/**
 * 从价格表中获取价格
 */

public class PriceUtils {
    public static int getMinPrice(String all){
        // 10000 is the starting ceiling, so an empty map or a failed decode returns 10000. Values
        // FloatUtils cannot parse count as 0.
        float minPrice = 10000.0f;
        try {
            Map<String,String> stringStringMap = StringExMapUtils.stringToMap(all);
            for (String value : stringStringMap.values()){
                if (FloatUtils.parse(value) < minPrice){
                    minPrice = FloatUtils.parse(value);
                }
            }
        } catch (Exception e) {
        }
        // Rounds to the nearest int, so a minimum of 59.5 returns 60.
        return Math.round(minPrice);
    }
    public static String getMPrice(String all,String key){
        // Falls back to "10000" when the key is absent or the decode throws.
        String pricex = "10000";
        try{
            Map<String,String> stringStringMap = StringExMapUtils.stringToMap(all);
            if (stringStringMap.get(key) != null) {
                pricex = stringStringMap.get(key);
            }
        }catch (Exception e){
        }
        return pricex;
    }
}
