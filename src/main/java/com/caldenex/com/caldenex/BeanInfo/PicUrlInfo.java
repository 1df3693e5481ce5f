/*
 * Immutable wrapper around one server picture path, which is set only through the constructor.
 */
package com.caldenex.com.caldenex.BeanInfo;

/**
 * One uploaded picture: the path the server keeps it under.
 */
public class PicUrlInfo {
    private String pic;

    public PicUrlInfo(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
