/*
 * Serializable bean of nine fields with plain getters and setters and no checks, so any value,
 * null included, is stored exactly as given. Apart from the Integer id and the sfznumber and
 * otherpath strings, the fields come in name pairs of a path string and a matching ok string:
 * sfzpath with sfzok, xlpath with xlok, and jszgzpath with jszgzok.
 */
package com.caldenex.com.caldenex.po;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field stops previously serialized objects from being read back.
 */
public class TbTeacherauthInfo implements Serializable {
    private Integer id;

    private String sfzpath;

    private String sfzok;

    private String xlpath;

    private String xlok;

    private String jszgzpath;

    private String jszgzok;

    private String sfznumber;

    private String otherpath;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSfzpath() {
        return sfzpath;
    }

    public void setSfzpath(String sfzpath) {
        this.sfzpath = sfzpath;
    }

    public String getSfzok() {
        return sfzok;
    }

    public void setSfzok(String sfzok) {
        this.sfzok = sfzok;
    }

    public String getXlpath() {
        return xlpath;
    }

    public void setXlpath(String xlpath) {
        this.xlpath = xlpath;
    }

    public String getXlok() {
        return xlok;
    }

    public void setXlok(String xlok) {
        this.xlok = xlok;
    }

    public String getJszgzpath() {
        return jszgzpath;
    }

    public void setJszgzpath(String jszgzpath) {
        this.jszgzpath = jszgzpath;
    }

    public String getJszgzok() {
        return jszgzok;
    }

    public void setJszgzok(String jszgzok) {
        this.jszgzok = jszgzok;
    }

    public String getSfznumber() {
        return sfznumber;
    }

    public void setSfznumber(String sfznumber) {
        this.sfznumber = sfznumber;
    }

    public String getOtherpath() {
        return otherpath;
    }

    public void setOtherpath(String otherpath) {
        this.otherpath = otherpath;
    }
}
