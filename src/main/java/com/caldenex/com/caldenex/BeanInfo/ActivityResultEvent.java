/*
 * Immutable copy of the three onActivityResult arguments, so a receiver can check requestCode and
 * resultCode just as onActivityResult would.
 */
package com.caldenex.com.caldenex.BeanInfo;

import android.content.Intent;

/**
 * An activity result handed on through EventBus to the fragment that asked for it.
 */
public class ActivityResultEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Null when the finished activity returned no result data, as it can be in onActivityResult.
     */
    public Intent getData() {
        return data;
    }
}
