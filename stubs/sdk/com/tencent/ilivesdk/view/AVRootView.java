/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): the view that shows a room's video, only
 * the members this app calls. It holds two video views: 0 shows this phone's camera, 1 the other
 * members' video; TICManager shows each while it has a picture (plain colour, no real video).
 */
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    private final FrameLayout group;
    private final AVVideoView[] views = new AVVideoView[2];

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        group = new FrameLayout(context);
        addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < views.length; i++) {
            views[i] = new AVVideoView(context);
            views[i].setVisibility(INVISIBLE);
            group.addView(views[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // The renderer's layout settings: here the video views go only where autoLayout puts them.
    public void setGravity(int gravity) {
    }

    public void setSubMarginX(int margin) {
    }

    public void setSubMarginY(int margin) {
    }

    public void setSubPadding(int padding) {
    }

    public void setRoleDt(int roleDt) {
    }

    public void setLocalFullScreen(boolean full) {
    }

    public FrameLayout getVideoGroup() {
        return group;
    }

    /** Calls the listener once the view is laid out, when its video views can be placed. */
    public void setSubCreatedListener(final onSubViewCreatedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSubViewCreated();
            }
        });
    }

    /**
     * This stub has only indexes 0 and 1, so any other index throws
     * ArrayIndexOutOfBoundsException. The iLive view holds more than two video views.
     */
    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }
}
