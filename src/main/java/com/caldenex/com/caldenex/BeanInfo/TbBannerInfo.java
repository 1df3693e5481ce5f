/*
 * Mutable, Serializable banner row, filled by field name from the server's answer; every field may
 * be null.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

/**
 * A banner of the home tab (BANNER).
 */
public class TbBannerInfo implements Serializable {
    private Integer id;
    private String image;
    private String title;
    private String url;
    /**
     * Kept as the server's text, unlike BannerPicInfo.needLogin, which is a boolean, so the text
     * must be turned into true or false when copying across.
     */
    private String needLogin;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }
}
