/*
 * Holds an order's own data as a serializable bean: teacher and user ids, schedule bounds and map,
 * lesson count, price, style, payment status, description, order text and timestamps, with no
 * teacher-profile fields. It covers the same order fields as TeacherOrderDetail, but names the
 * description describe rather than describes and keeps teacherid as a primitive int.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

public class TeacherOrderInfo implements Serializable {
    private String orderid;
    /**
     * A primitive, so it defaults to 0 and cannot express a missing id; assigning a null Integer
     * here throws NullPointerException on unboxing.
     */
    private int teacherid;
    private String kbstart;
    private String kbend;
    private String price;
    private String style;
    private String kbmap;
    private Integer userid;
    private Integer kbcount;
    /**
     * A status code kept as text, using the same string codes as the payment constants in
     * XBConstants; compare with equals.
     */
    private String paystatus;
    /**
     * Named describe, not describes as in TeacherOrderDetail, so copying between the two classes
     * must map this field by hand.
     */
    private String describe;
    private String orderstr;
    private String timestamp;
    private String createtime;

    public int getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }

    public String getKbstart() {
        return kbstart;
    }

    public void setKbstart(String kbstart) {
        this.kbstart = kbstart;
    }

    public String getKbend() {
        return kbend;
    }

    public void setKbend(String kbend) {
        this.kbend = kbend;
    }

    public String getKbmap() {
        return kbmap;
    }

    public void setKbmap(String kbmap) {
        this.kbmap = kbmap;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getOrderstr() {
        return orderstr;
    }

    public void setOrderstr(String orderstr) {
        this.orderstr = orderstr;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Integer getKbcount() {
        return kbcount;
    }

    public void setKbcount(Integer kbcount) {
        this.kbcount = kbcount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
