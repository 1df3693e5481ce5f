/*
 * Lesson-style enum whose constant names double as the labels shown to users; getName() looks up
 * each constant's code by that label.
 */
package com.caldenex.com.caldenex.Base;

/**
 * How lessons are given; getName() is the code stored with a teacher and an order
 * (XBConstants.stylemap: 在线课 S0, 老师上门 S1, 学生上门 S2).
 */
public enum Style {
    在线课, 老师上门, 学生上门;

    public String getName() {
        return XBConstants.stylemap.get(name());
    }
}
