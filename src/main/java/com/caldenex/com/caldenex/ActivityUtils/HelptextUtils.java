/*
 * Helpers that build display text: a price with the fullwidth currency sign U+FFE5 per hour, the
 * current four-digit year, and a school-stage label made from grade codes.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class HelptextUtils {

    public static String getPriceContent(String price){
        return "\uffe5"+price+"每小时";
    }

    public static String getCurrentYear(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Splits the codes on XBConstants.SPILE and maps G06–G08 to 初中 and G09–G11 to 高中; every other
     * code counts as 小学. The set drops duplicates and the output order is always 小学, 初中, 高中, so
     * the codes G07 and G03 give "小学初中". Empty input gives "".
     */
    public static String getGrage(String args) {
        StringBuffer grade = new StringBuffer();
        if (StringUtil.isNotEmpty(args)) {
            String grades[] = args.split(XBConstants.SPILE);
            Set<String> set = new HashSet<String>();
            for (String g : grades) {
                if (g.equals("G06")||g.equals("G07")||g.equals("G08")) {
                    set.add("初中");
                } else if (g.equals("G09") || g.equals("G10") || g.equals("G11")) {
                    set.add("高中");
                }else{
                    set.add("小学");
                }
            }
            if (set.contains("小学")){
                grade.append("小学");
            }
            if (set.contains("初中")){
                grade.append("初中");
            }
            if (set.contains("高中")){
                grade.append("高中");
            }
        }
        return grade.toString();
    }
}
