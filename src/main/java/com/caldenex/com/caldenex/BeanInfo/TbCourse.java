/*
 * Mutable, Serializable bean for one scheduled lesson, filled by field name from the course list
 * and passed between screens whole. It links back to its order through orderid and to both people
 * through userid and teacherid. It also carries an avatar, a nick and a subject for display, and
 * keeps both the current slot and a requested new one, so a pending change never overwrites
 * courseday or coursetime.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

/**
 * One lesson of an order (GETCOURSERDETAIL): courseday "yyyy-MM-dd", coursetime "HH:mm", isend an XBConstants.COURSER_* state, chagedday "yyyy-MM-dd#HH:mm" while a reschedule is asked by the role in ischageing.
 */
public class TbCourse implements Serializable {
    /**
     * Several lessons can share one orderid, and each has its own courseid; both ids are text
     * while the user ids are Integer.
     */
    private String courseid;
    private String orderid;
    private Integer userid;
    private Integer teacherid;
    /**
     * Integer, so it is null when the server leaves it out, and unboxing a null throws
     * NullPointerException.
     */
    private Integer position;
    private String headerimg;
    private String nick;
    private String subject;
    private String kbtime;
    private String courseday;
    private String coursetime;
    /**
     * A code held as text, so compare it with the XBConstants.COURSER_* values using equals, not
     * ==.
     */
    private String isend;
    /**
     * Split it at the single "#" to get the requested day and time: "yyyy-MM-dd#HH:mm" gives the
     * new courseday and the new coursetime.
     */
    private String chagedday;
    /**
     * Holds the role that asked for the change, so it is meaningful only while chagedday is set.
     */
    private String ischageing;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public Integer getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(Integer teacherid) {
        this.teacherid = teacherid;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKbtime() {
        return kbtime;
    }

    public void setKbtime(String kbtime) {
        this.kbtime = kbtime;
    }

    public String getCourseday() {
        return courseday;
    }

    public void setCourseday(String courseday) {
        this.courseday = courseday;
    }

    public String getCoursetime() {
        return coursetime;
    }

    public void setCoursetime(String coursetime) {
        this.coursetime = coursetime;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    public String getChagedday() {
        return chagedday;
    }

    public void setChagedday(String chagedday) {
        this.chagedday = chagedday;
    }

    public String getIschageing() {
        return ischageing;
    }

    public void setIschageing(String ischageing) {
        this.ischageing = ischageing;
    }
}
