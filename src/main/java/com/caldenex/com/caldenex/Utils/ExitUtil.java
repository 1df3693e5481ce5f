/*
 * Tracks open activities in the order they were added; it can finish all of them, or only the
 * newest, from this list.
 */
package com.caldenex.com.caldenex.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (kept by XbApplication): exit() closes them all, finish() the top one.
 */
public class ExitUtil {
    private static final List<Activity> STACK = new ArrayList<>();

    public static void add(Activity activity) {
        STACK.add(activity);
    }

    public static void remove(Activity activity) {
        STACK.remove(activity);
    }

    public static void exit() {
        // Walks a copy, so removals made while the activities finish cannot disturb the loop; the
        // list is cleared afterwards either way.
        for (Activity activity : new ArrayList<>(STACK)) {
            activity.finish();
        }
        STACK.clear();
    }

    public static void finish() {
        if (!STACK.isEmpty()) {
            // Takes the last-added activity off the list before finishing it.
            STACK.remove(STACK.size() - 1).finish();
        }
    }
}
