/*
 * Mutable, Serializable item for banner and picture rows; all its fields are set one by one.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

/**
 * A picture shown in a banner or a picture row, with the page it links to.
 */
public class BannerPicInfo implements Serializable {
    private String image;
    private String title;
    private String url;
    /**
     * A real boolean here, while TbBannerInfo keeps needLogin as text, so copying from that class
     * means turning the text into true or false.
     */
    private boolean needLogin;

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

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
