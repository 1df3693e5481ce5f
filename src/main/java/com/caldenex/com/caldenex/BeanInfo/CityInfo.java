/*
 * Serializable mutable record for one city: its name, the name and id of its province, its own id,
 * an initial, a justProve flag and a plate prefix. Each field has a plain getter and setter with
 * no checks, and toString gives only the city name.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.io.Serializable;

public class CityInfo implements Serializable{
    private String cityName;
    private String provName;
    private int provId;
    private int id;
    private String initial;
    private boolean justProve;
    private String plate_prefix;

    public String getPlate_prefix() {
        return plate_prefix;
    }

    public void setPlate_prefix(String plate_prefix) {
        this.plate_prefix = plate_prefix;
    }

    public boolean isJustProve() {
        return justProve;
    }

    public void setJustProve(boolean justProve) {
        this.justProve = justProve;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The province accessors are named ProvinceName and ProvinceId while the fields are provName
     * and provId, so bean-style tools see provinceName and provinceId.
     */
    public String getProvinceName() {
        return provName;
    }

    public void setProvinceName(String provName) {
        this.provName = provName;
    }

    public int getProvinceId() {
        return provId;
    }

    public void setProvinceId(int provId) {
        this.provId = provId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public String toString() {
        // Returns null when no city name was set, and ignores the province and id fields.
        return cityName;
    }
}
