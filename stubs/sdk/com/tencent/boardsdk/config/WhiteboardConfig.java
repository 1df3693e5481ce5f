/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): the drawing settings, only the members
 * this app calls.
 */
package com.tencent.boardsdk.config;

import android.graphics.Color;

public class WhiteboardConfig {
    private int paintSize = 6;
    private int paintColor = Color.BLACK;

    /** How often the board is synced; in this process it is shared at once. */
    public WhiteboardConfig setTimePeriod(int seconds) {
        return this;
    }

    public WhiteboardConfig setPaintSize(int size) {
        paintSize = size;
        return this;
    }

    /** The text style; this stand-in draws no text. */
    public WhiteboardConfig setFontStyle(int style) {
        return this;
    }

    public WhiteboardConfig setPaintColor(int color) {
        paintColor = color;
        return this;
    }

    /** The user who draws; one user draws in each process here. */
    public WhiteboardConfig setUserId(String id) {
        return this;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public int getPaintColor() {
        return paintColor;
    }
}
