/*
 * Mutable holder for one times string, via field and accessors.
 */
package com.caldenex.com.caldenex.Base;

public class Kjtimes {
    public String times;


    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
