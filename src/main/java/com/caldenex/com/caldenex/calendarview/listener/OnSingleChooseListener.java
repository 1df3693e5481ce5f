/*
 * Listener that the calendar calls with the tapped cell and its date when a day is chosen.
 */
package com.caldenex.com.caldenex.calendarview.listener;

import android.view.View;

import com.caldenex.com.caldenex.calendarview.bean.DateBean;

/**
 * A day that may be chosen was tapped.
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
