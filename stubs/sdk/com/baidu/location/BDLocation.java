/*
 * Stand-in for the Baidu location SDK (not the real SDK): one fix, with its address parts.
 */
package com.baidu.location;

public class BDLocation {
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;
    private final double longitude;
    private final double latitude;

    /**
     * Package-private here, while the SDK's BDLocation has a public constructor and setters.
     */
    BDLocation(String province, String city, String district, String addrStr, double longitude, double latitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
