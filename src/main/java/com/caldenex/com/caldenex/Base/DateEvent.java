/*
 * Immutable event carrying a calendar pick as text, which receivers parse themselves.
 */
package com.caldenex.com.caldenex.Base;

/**
 * A day picked on the calendar, "yyyy-MM-dd".
 */
public class DateEvent {
    private final String date;

    public DateEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
