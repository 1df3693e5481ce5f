/*
 * Carries the server's release offer; the version is only read through a getter, while the package
 * name is only set.
 */
package com.caldenex.com.caldenex.BeanInfo;

/**
 * The latest release the server offers: its version code and package name.
 */
public class UpdateInfo {
    private Integer version;
    private String apk_name;

    public Integer getVersion() {
        return version;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }
}
