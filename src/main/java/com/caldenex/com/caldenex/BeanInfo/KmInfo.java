/*
 * Mutable holder pairing a text string with a drawable URL string, both package-private and null
 * until set.
 */
package com.caldenex.com.caldenex.BeanInfo;

public class KmInfo{
    String text;
    String drawableurl;

    public String getDrawableurl() {
        return drawableurl;
    }

    public void setDrawableurl(String drawableurl) {
        this.drawableurl = drawableurl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
