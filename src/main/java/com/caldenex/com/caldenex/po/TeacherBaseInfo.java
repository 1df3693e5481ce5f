/*
 * Plain teacher summary bean holding a nullable Integer id and eight String fields. It is built
 * either empty and filled through setters, or all at once through the nine-argument constructor.
 * Numeric-looking values such as rating, price and teachage stay strings, so any sorting or
 * arithmetic on them needs parsing by the caller. Unlike TbTeacherauthInfo it does not implement
 * Serializable.
 */
package com.caldenex.com.caldenex.po;

public class TeacherBaseInfo {
    private Integer teacherid;
    private String nick;
    private String headerimg;
    private String rating;
    private String grade;
    private String subject;
    private String price;
    private String tags;
    private String teachage;

    public TeacherBaseInfo() {
    }

    /**
     * Arguments are positional and the last eight are adjacent Strings, so swapping two of them
     * compiles silently; the order is id, nick, headerimg, rating, grade, subject, price, tags,
     * teachage.
     */
    public TeacherBaseInfo(Integer teacherid, String nick, String headerimg, String rating,
                           String grade, String subject, String price, String tags, String teachage) {
        this.teacherid = teacherid;
        this.nick = nick;
        this.headerimg = headerimg;
        this.rating = rating;
        this.grade = grade;
        this.subject = subject;
        this.price = price;
        this.tags = tags;
        this.teachage = teachage;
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

    @Override
    public String toString() {
        // Every field is printed inside single quotes, the Integer id included, and a null field
        // prints as the text null, for example teacherid='null'.
        return "TeacherBaseInfo{" +
                "teacherid='" + teacherid + '\'' +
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
