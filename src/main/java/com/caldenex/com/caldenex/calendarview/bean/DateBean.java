/*
 * Holds one calendar day as a solar date array and a type. The array is kept as passed, not
 * copied, and being Serializable lets the object go into a Bundle.
 */
package com.caldenex.com.caldenex.calendarview.bean;

import java.io.Serializable;

/**
 * One day cell of the calendar: solar {year, month 1-12, day}; type 1 is a day of the month shown.
 */
public class DateBean implements Serializable {
    private final int[] solar;
    private final int type;

    public DateBean(int[] solar, int type) {
        this.solar = solar;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }
}
