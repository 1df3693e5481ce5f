/*
 * Stand-in for the Baidu location SDK (not the real SDK): the options of a LocationClient. The
 * stand-in keeps them but every fix comes from the setting that LocationClient reads.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /**
         * The Baidu SDK's LocationMode also has Battery_Saving and Device_Sensors; this stub
         * declares only Hight_Accuracy.
         */
        Hight_Accuracy
    }

    boolean openGps;
    LocationMode locationMode;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    String prodName;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
