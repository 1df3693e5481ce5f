/*
 * Listener that the calendar calls after it pages to another month.
 */
package com.caldenex.com.caldenex.calendarview.listener;

/**
 * The month shown changed: date = {year, month 1-12}.
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
