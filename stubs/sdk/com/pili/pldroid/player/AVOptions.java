/*
 * Stand-in for the PLDroid player SDK (not the real library): the options handed to the player view.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * The PLDroid AVOptions also declares KEY_ name constants, which this stub lacks.
 */
public class AVOptions {
    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    /** Read by the stand-in player view. */
    public int getInteger(String key, int fallback) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }
}
