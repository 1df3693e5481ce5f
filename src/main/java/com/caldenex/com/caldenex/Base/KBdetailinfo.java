/*
 * Mutable, Serializable holder for an order's schedule, filled by setters or by deserialisation
 * and passed between screens whole.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An order's schedule: weekday key to time, the date range, and one line per lesson date.
 */
public class KBdetailinfo implements Serializable {
    /**
     * Maps a weekday key to that day's lesson time; the format of the keys comes from the server.
     */
    private Map<String, String> index;
    private String starttime;
    private String endtime;
    /**
     * Stored separately rather than derived from details, so the two can disagree if only one of
     * them is set.
     */
    private int count;
    /**
     * One entry per lesson date; null until set.
     */
    private List<String> details;

    public Map<String, String> getIndex() {
        return index;
    }

    public void setIndex(Map<String, String> index) {
        this.index = index;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }
}
