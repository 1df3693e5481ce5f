/*
 * Holds one user's coin figures (coins, ablecoin, unablecoin, freezecoin) and a field value as a
 * serializable bean with plain accessors. All figures are Strings, so no arithmetic or consistency
 * between them is enforced here. With no equals override, two instances are equal only when they
 * are the same object.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

/**
 * 金币实体
 */

public class TbUserCoins implements Serializable {
    private Integer userid;
    private String coins;
    private String ablecoin;
    private String unablecoin;
    private String freezecoin;
    private String field;

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getAblecoin() {
        return ablecoin;
    }

    public void setAblecoin(String ablecoin) {
        this.ablecoin = ablecoin;
    }

    public String getUnablecoin() {
        return unablecoin;
    }

    public void setUnablecoin(String unablecoin) {
        this.unablecoin = unablecoin;
    }

    public String getFreezecoin() {
        return freezecoin;
    }

    public void setFreezecoin(String freezecoin) {
        this.freezecoin = freezecoin;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
