/*
 * Serializable province record whose ordering, equality and hash all depend on sld alone, compared
 * ignoring case. Ids, names and the related-province text play no part in them. Two records with
 * the same sld in any case count as equal even when their names differ. Because of this, sld must
 * be set before records are sorted, compared or put in hash collections.
 */
package com.caldenex.com.caldenex.BeanInfo;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

public class ProvinceInfo implements Serializable ,Comparable<ProvinceInfo>{
    private int provinceId;
    private int region_id;
    private String provinceName;
    private String realateProv;
    private String sld;
    public String getSld() {
        return sld;
    }

    public void setSld(String sld) {
        this.sld = sld;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRealateProvience() {
        return realateProv;
    }

    public void setRealateProvience(String realateProv) {
        this.realateProv = realateProv;
    }
    @Override
    public String toString() {
        return provinceName;
    }

    @Override
    public int compareTo(@NonNull ProvinceInfo provinceInfo) throws ClassCastException {
        // Throws NullPointerException when either sld is null. For example, sld "ab" against "AB"
        // gives 0, so the two sort as equal.
        return sld.compareToIgnoreCase(provinceInfo.getSld());
    }
    @Override
    public boolean equals(Object obj) {
        // A null or non-ProvinceInfo argument fails instanceof and returns false before compareTo
        // can run.
        if(!(obj instanceof ProvinceInfo)){
            return false;
        }
        return compareTo((ProvinceInfo)obj)==0;
    }

    /**
     * The hash depends only on sld, ignoring case as equals does, and throws when sld is null.
     */
    @Override
    public int hashCode() {
        return sld.toLowerCase(Locale.ROOT).hashCode();
    }
}
