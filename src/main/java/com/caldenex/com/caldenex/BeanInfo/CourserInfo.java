/*
 * Mutable, Serializable pair of text fields. Nothing checks their formats, so code that parses
 * them must handle bad input.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

/**
 * A lesson time: day "yyyy-MM-dd" and time "HH:mm".
 */
public class CourserInfo implements Serializable {
    private String courseday;
    private String coursetime;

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
}
