/*
 * Carries one order as seen with its teacher's profile, as a serializable bean: the schedule
 * (kbstart, kbend, kbmap, kbcount), payment status, style, ids, order text and timestamps,
 * together with the teacher's nick, header image, rating, grade, subject, price, tags and teaching
 * age. It has no logic beyond getters, setters and a toString that prints every field up to
 * teachage in declaration order. The ids and the count are boxed Integers and may be null, while
 * times, price and rating are held as text that the class never parses or checks.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

public class TeacherOrderDetail implements Serializable{
    /**
     * Start and end are free text; nothing here checks their format or that the start comes before
     * the end.
     */
    private String kbstart;
    private String kbend;
    private String kbmap;
    private String createtime;
    private String timestamp;
    /**
     * A status code kept as a string; the cancel codes named on reason match
     * XBConstants.PAY_OK_CANCEL and PAY_OK_CANCEL_U, so compare with equals rather than ==.
     */
    private String paystatus;
    /**
     * Style, grade, subject and tags are plain strings; XBConstants holds maps between display
     * labels and short codes such as "S0" or "L0001", but this class converts nothing.
     */
    private String style;
    /**
     * Boxed and possibly null; unboxing a null into an int, for example when copying into
     * TeacherOrderInfo.setTeacherid for teacherid, throws NullPointerException.
     */
    private Integer userid;
    private String orderstr;
    private String describes;
    private Integer kbcount;
    private String orderid;
    private Integer teacherid;
    private String nick;
    private String headerimg;
    private String rating;
    private String grade;
    private String subject;
    /**
     * Held as text, so any arithmetic on the price needs a parse by the caller, which fails on
     * null or non-numeric input.
     */
    private String price;
    private String tags;
    private String teachage;
    /** Why a cancel was asked for (paystatus "-1" or "-3"). */
    private String reason;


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

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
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

    public Integer getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(Integer teacherid) {
        this.teacherid = teacherid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTeachage() {
        return teachage;
    }

    public void setTeachage(String teachage) {
        this.teachage = teachage;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Strings are printed in single quotes and the Integer fields without quotes; a null field
     * prints as the word null, for example ", kbcount=null".
     */
    @Override
    public String toString() {
        return "TeacherOrderDetail{" +
                "kbstart='" + kbstart + '\'' +
                ", kbend='" + kbend + '\'' +
                ", kbmap='" + kbmap + '\'' +
                ", createtime='" + createtime + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", paystatus='" + paystatus + '\'' +
                ", style='" + style + '\'' +
                ", userid=" + userid +
                ", orderstr='" + orderstr + '\'' +
                ", describes='" + describes + '\'' +
                ", kbcount=" + kbcount +
                ", orderid='" + orderid + '\'' +
                ", teacherid=" + teacherid +
                ", nick='" + nick + '\'' +
                ", headerimg='" + headerimg + '\'' +
                ", rating='" + rating + '\'' +
                ", grade='" + grade + '\'' +
                ", subject='" + subject + '\'' +
                ", price='" + price + '\'' +
                ", tags='" + tags + '\'' +
                ", teachage='" + teachage + '\'' +
                '}';
    }
}
