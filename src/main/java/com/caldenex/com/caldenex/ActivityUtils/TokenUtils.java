/*
 * Adds a token to image URLs, made by hashing today's "yyyy-MM-dd" date with Md5Utils.md5Encode,
 * so the token changes once per day.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import com.caldenex.com.caldenex.Base.XBConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片地址附加按日期生成的token
 */

public class TokenUtils {
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    public static String genTokenUtils() {
        String date = df.format(new Date());
        return Md5Utils.md5Encode(date);
    }

    public static void main(String args[]) {
         System.out.println(TokenUtils.genTokenUtils());
    }

    /**
     * Paths starting with "http" are used as they are; any other path is prefixed with
     * IMAGE_SERVER before "?token=" is appended.
     */
    public static String getImagePath(String path) {
        if (path.startsWith("http")) {
            return path + "?token=" + genTokenUtils();
        } else {
            return XBConstants.IMAGE_SERVER + path + "?token=" + genTokenUtils();
        }
    }
}
