/*
 * Wraps ViewPager's touch interception so that an IllegalArgumentException thrown inside it is
 * swallowed for that one event.
 */
package com.caldenex.com.caldenex.AlbumProduct;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The album's preview pager. Two-finger gestures can leave ViewPager with a pointer it no longer
 * tracks; such touches are dropped instead of crashing.
 */
public class ZoomableViewPager extends ViewPager {
    public ZoomableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the gesture with the child view, and the pager does not page
            // for that event.
            return false;
        }
    }
}
