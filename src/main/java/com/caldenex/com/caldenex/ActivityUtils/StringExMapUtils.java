/*
 * Turns a string-to-string map into text and back.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map kept as text in the form of Map.toString(): "{k1=v1, k2=v2}".
 */
public class StringExMapUtils {
    public static String mapToString(Map<String, String> map) {
        // Copying into a LinkedHashMap fixes the toString form and keeps input order, giving
        // "{a=1, b=2}".
        return new LinkedHashMap<>(map).toString();
    }

    public static Map<String, String> stringToMap(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        // Null reads as empty and yields an empty map.
        String body = text == null ? "" : text.trim();
        if (body.startsWith("{") && body.endsWith("}")) {
            body = body.substring(1, body.length() - 1);
        }
        for (String pair : body.split(", ")) {
            int eq = pair.indexOf('=');
            // Requiring a key before '=' skips empty pieces, so "{}" trims to "", splits to [""]
            // and gives an empty map.
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
