/*
 * Holds the room number that a room query returns, kept as decimal text and exposed only through a
 * getter.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

/**
 * The live room of a lesson or of a cloud tutoring class (QYERY_ROOM, QYERY_ROOM_YUN): roomnm is
 * the room number as decimal text.
 */
public class TbRoom implements Serializable {
    private String roomnm;

    public String getRoomnm() {
        return roomnm;
    }
}
