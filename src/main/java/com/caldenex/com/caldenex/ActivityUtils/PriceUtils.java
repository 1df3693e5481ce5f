package com.caldenex.com.caldenex.ActivityUtils;

import java.util.Map;

/**
 * 从价格表中获取价格
 */

public class PriceUtils {
    public static int getMinPrice(String key){
        float tmp = 10000.0f;
        try {
            Map<String,String> stringStringMap = StringExMapUtils.stringToMap(key);
            for (String values : stringStringMap.values()){
                if (FloatUtils.parse(values) < tmp){
                    tmp = FloatUtils.parse(values);
                }
            }
        } catch (Exception e) {
        }
        return Math.round(tmp);
    }
    public static String getMPrice(String all,String key){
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
