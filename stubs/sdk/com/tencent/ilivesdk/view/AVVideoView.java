/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): one video view of an AVRootView, a plain
 * dark rectangle placed by the members this app calls.
 */
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class AVVideoView extends View {
    private int left;
    private int top;
    private int width = FrameLayout.LayoutParams.MATCH_PARENT;
    private int height = FrameLayout.LayoutParams.MATCH_PARENT;

    public AVVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setPosLeft(int left) {
        this.left = left;
    }

    public void setPosTop(int top) {
        this.top = top;
    }

    public void setPosWidth(int width) {
        this.width = width;
    }

    public void setPosHeight(int height) {
        this.height = height;
    }

    /** Moves the view to the position and size set before. */
    public void autoLayout() {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
        p.leftMargin = left;
        p.topMargin = top;
        setLayoutParams(p);
    }
}
