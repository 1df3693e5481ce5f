/*
 * Plain mutable holder for a message entry: a key, an int named Url, a title, a subtitle, an
 * update time kept as a string and a new flag. Each has a getter and setter with no checks.
 */
package com.caldenex.com.caldenex.BeanInfo;

public class MsgInfo{
    private String key;

    /**
     * Despite its name, Url is an int, so getUrl and setUrl pass an int, not a string.
     */
    private int Url;

    private String title;

    private String sub_title;

    private String update_time;

    private boolean isNew;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getUrl() {
        return Url;
    }

    public void setUrl(int url) {
        Url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * With isNew and setNew, bean-style tools see the isNew field as a property named new.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

}
