/*
 * Mutable, Serializable student profile, filled by field name from several endpoints and passed
 * between screens whole. Any field may be null when an endpoint leaves it out, so screens check
 * before formatting.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

/**
 * A student's profile (GET_STUINFO, USER_INFO, MYSTUDENT); sex "man" or "famle", grade an XBConstants.gradetmap code.
 */
public class UserDetailInfo implements Serializable {
    /**
     * Integer, so a missing id stays null, and unboxing a null id throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String nick;
    private String headerimg;
    /**
     * The stored value is spelled "famle", so comparing with "female" never matches.
     */
    private String sex;
    private String grade;
    /**
     * area, address and detailaddr are kept as three separate strings, exactly as the server sends
     * them; nothing here joins them.
     */
    private String area;
    private String address;
    private String detailaddr;
    /**
     * Text, so leading zeros and a "+" are kept.
     */
    private String tel;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
