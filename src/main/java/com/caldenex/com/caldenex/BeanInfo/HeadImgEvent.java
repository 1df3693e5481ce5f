/*
 * Mutable event. path is null until setPath is called, so set it before posting.
 */
package com.caldenex.com.caldenex.BeanInfo;

/**
 * Posted (sticky) when a new avatar is uploaded: its path on the server.
 */
public class HeadImgEvent {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
