/*
 * Parses JSON text into an object of a given class through one shared Gson instance, turning any
 * parsing failure into null.
 */
package com.caldenex.com.caldenex.Utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * The object that the JSON text describes, or null when it does not parse.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
