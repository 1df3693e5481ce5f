/*
 * Read-only holder for a cloud tutoring class: nothing here sets the fields, which are only read
 * through their getters.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

/**
 * A cloud tutoring class opened by a teacher (OPEN_YUN): held every day from kbstart to kbend
 * ("yyyy-MM-dd"), at the times kbmap ("HH:mm-HH:mm"); uuid names it to QYERY_ROOM_YUN.
 */
public class YunTeachInfoModel implements Serializable {
    private String uuid;
    /**
     * Boxed, so it is null when the value is absent, and unboxing it then throws.
     */
    private Integer teacherid;
    private String kbstart;
    private String kbend;
    private String kbmap;

    public String getUuid() {
        return uuid;
    }

    public Integer getTeacherid() {
        return teacherid;
    }

    public String getKbstart() {
        return kbstart;
    }

    public String getKbend() {
        return kbend;
    }

    public String getKbmap() {
        return kbmap;
    }
}
