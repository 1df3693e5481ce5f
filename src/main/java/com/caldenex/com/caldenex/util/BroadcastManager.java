/*
 * A process-wide singleton over LocalBroadcastManager that keeps at most one receiver per action,
 * so registering an action again replaces its earlier receiver. A receiver stays registered until
 * destroy is called for its action. Receivers must read an int sent with "result" and text sent
 * with "code".
 */
package com.caldenex.com.caldenex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action. An int value travels under the extra "result", a text value under
 * "code".
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final LocalBroadcastManager local;
    /**
     * Maps each action to the receiver registered for it, which lets destroy find that receiver
     * again.
     */
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        // Holding the application context keeps the singleton from pinning an activity.
        local = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        // The old receiver is unregistered first. Otherwise it would keep receiving while dropping
        // out of the map, where destroy could no longer reach it.
        destroy(action);
        receivers.put(action, receiver);
        local.registerReceiver(receiver, new IntentFilter(action));
    }

    public void destroy(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        // Destroying an action that has nothing registered does nothing.
        if (receiver != null) {
            local.unregisterReceiver(receiver);
        }
    }

    public void sendBroadcast(String action, int value) {
        local.sendBroadcast(new Intent(action).putExtra("result", value));
    }

    public void sendBroadcast(String action, String value) {
        local.sendBroadcast(new Intent(action).putExtra("code", value));
    }
}
