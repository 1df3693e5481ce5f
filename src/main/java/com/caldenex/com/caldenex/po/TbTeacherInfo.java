/*
 * A serializable bean for a teacher's profile. The tests turn the server's JSON into it with Gson
 * and pass it between screens as the Intent extra "data". Several text fields pack many values
 * into one string. In the tests, picture holds '#'-joined upload paths. school holds four
 * '#'-joined parts: name, start year, end year and description. price is a map text keyed by grade
 * code plus subject code, for example grade "G06" and subject "S2" at 80 give "{G06S2=80}".
 * teacherauthInfo holds the proof records and is only filled when the profile is fetched with
 * isShowAuthInfo=1.
 */
package com.caldenex.com.caldenex.po;

import java.io.Serializable;

/**
 * A teacher's profile as the server keeps it (TEACHER_QUERYBYID_INFO, MY_TEACHER, …); grade, subject, style and taglists are codes joined by "#", price a StringExMapUtils map, verify "0" new, "1" in review, "2" approved.
 */
public class TbTeacherInfo implements Serializable {
    /**
     * Id of the teacher profile. The tests use the same id for the teacherInfo, teacherAuth and
     * user calls of one account.
     */
    private Integer id;
    private Integer userid;
    private String name;
    private String nick;
    /**
     * Server path of the avatar. The tests compare it with the path that the avatar upload screen
     * returns.
     */
    private String headerimg;
    /**
     * The tests read "female" here after the female radio button is chosen.
     */
    private String sex;
    private String teachage;
    private String school;
    private String feature;
    private String picture;
    private String taglists;
    private String grade;
    private String subject;
    /**
     * Codes joined by '#'. Submitting for review with no style chosen stores "S0", and adding a
     * second style gives "S0#S1".
     */
    private String style;
    private String price;
    private String sale;
    private String city;
    private String address;
    private String detailaddr;
    /**
     * Status text compared as a string, never as a number. Submitting for review sets it to "1".
     */
    private String verify;
    /**
     * Nested proof record holding paths such as sfzpath, xlpath, jszgzpath and otherpath, where
     * otherpath is several '#'-joined upload paths.
     */
    private com.caldenex.com.caldenex.po.TbTeacherauthInfo teacherauthInfo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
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

    public String getTeachage() {
        return teachage;
    }

    public void setTeachage(String teachage) {
        this.teachage = teachage;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTaglists() {
        return taglists;
    }

    public void setTaglists(String taglists) {
        this.taglists = taglists;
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

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public com.caldenex.com.caldenex.po.TbTeacherauthInfo getTeacherauthInfo() {
        return teacherauthInfo;
    }

    public void setTeacherauthInfo(com.caldenex.com.caldenex.po.TbTeacherauthInfo teacherauthInfo) {
        this.teacherauthInfo = teacherauthInfo;
    }
}
