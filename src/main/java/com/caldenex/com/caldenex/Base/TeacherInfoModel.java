/*
 * Mutable bean for one teacher, filled from server JSON by field name and passed between screens
 * as Serializable. The same object carries the teacher's own data and a snapshot of one comment
 * about them. Every field may be null. The ids are Integer rather than int, so a missing id stays
 * null instead of becoming 0, and every other value is text that screens format themselves.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

/**
 * A teacher as search, detail and favourites show one, with the latest comment on them (content, star, replay, timestamp in seconds, and its writer's userNick, userHeaderImg, userGrade); rating is "NN%".
 */
public class TeacherInfoModel implements Serializable {
    /**
     * The teacher record's id. userid below is the account behind it; the two are separate fields
     * and need not hold the same number.
     */
    private Integer id;
    private Integer userid;
    private String name;
    private String nick;
    private String headerimg;
    private String sex;
    private String teachage;
    private String school;
    private String experience;
    private String succase;
    private String honor;
    private String feature;
    private String picture;
    /**
     * Two separate tag fields, and only taglists is named in the profile update's field list.
     */
    private String tags;
    private String taglists;
    private String grade;
    private String subject;
    /**
     * Holds a lesson-style code, not the Style label, so write it through Style.getName() and map
     * it back through the same codes.
     */
    private String style;
    /**
     * Text, so parse it before doing any arithmetic.
     */
    private String price;
    private String city;
    /**
     * A percentage as text, e.g. "95%": strip the "%" before parsing it as a number.
     */
    private String rating;
    /**
     * Belongs to the latest comment, whereas rating belongs to the teacher.
     */
    private String star;
    private String content;
    private String replay;
    /**
     * The comment's time in seconds: multiply by 1000L before passing it to java.util.Date.
     */
    private String timestamp;
    /**
     * userNick, userHeaderImg and userGrade describe the comment's writer, not the teacher, whose
     * own values are nick, headerimg and grade above.
     */
    private String userNick;
    private String userHeaderImg;
    private String userGrade;

    /**
     * May return null, and unboxing it straight into an int throws NullPointerException.
     */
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

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSuccase() {
        return succase;
    }

    public void setSuccase(String succase) {
        this.succase = succase;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    public void setUserHeaderImg(String userHeaderImg) {
        this.userHeaderImg = userHeaderImg;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }
}
