/*
 * Serializable message record holding a string type code plus sender, role, turn and count values
 * as plain strings. Each value is reachable both as a public field and through a matching getter
 * and setter, with no checks on what is stored.
 */
package com.caldenex.com.caldenex.LiveSdk.Model;

import java.io.Serializable;

public class BaseMsg implements Serializable {

     /**
      * The type codes are single-digit strings, not ints, so they are compared as strings.
      */
     public static final String ADDIN = "1";//添加课程
     public static final String STATUS = "2";//设备状态
     public static final String QUESTION = "3";//答题
     public static final String TIMEOUT = "4";//计时器
     public static final String OUT = "5";//互踢下线
     public static final String REFLASH = "6";



    /**
     * key starts as an empty string, so getKey returns "" rather than null before setKey is
     * called; every other field stays null until it is set.
     */
    public String key="";

    public String curPcount;

    public String turnUsrid;

    public String sendUserId;

    public String sendRole;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCurPcount() {
        return curPcount;
    }

    public void setCurPcount(String curPcount) {
        this.curPcount = curPcount;
    }

    public String getTurnUsrid() {
        return turnUsrid;
    }

    public void setTurnUsrid(String turnUsrid) {
        this.turnUsrid = turnUsrid;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendRole() {
        return sendRole;
    }

    public void setSendRole(String sendRole) {
        this.sendRole = sendRole;
    }
}
