/*
 * Wraps one Toast whose view is a FrameLayout holder. The caller's view goes into that holder at
 * the size last given, and gravity, duration, show and cancel pass straight to the Toast.
 */
package com.caldenex.com.caldenex.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * A toast that shows a view of the caller's at a given size and place.
 */
public class ToastHelper {
    private final Toast toast;
    private final FrameLayout frame;
    /**
     * Both default to wrap-content and apply only to views set afterwards.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View view;

    public ToastHelper(Context context) {
        toast = new Toast(context);
        frame = new FrameLayout(context);
        // The holder is set once; later setView calls only swap its child, so the Toast keeps the
        // same view.
        toast.setView(frame);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /** A toast's window animation belongs to the system; the index toast only asks for none. */
    public void disableAnimation() {
    }

    public void setLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setView(View view) {
        this.view = view;
        // Removes any earlier view so the holder shows one child at a time. setLayoutParams must
        // come before this call to size the new view.
        frame.removeAllViews();
        frame.addView(view, new FrameLayout.LayoutParams(width, height));
    }

    public View getView() {
        return view;
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
