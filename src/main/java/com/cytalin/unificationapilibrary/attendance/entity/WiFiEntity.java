/*
 * A mutable bean of two strings, the Wi-Fi name and its MAC. Each setter stores what it is given
 * without checks, null included.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤wifi.
 */
public class WiFiEntity extends BaseEntity {
    private String wifiName;
    /**
     * Kept as the raw string; no MAC format is enforced here.
     */
    private String wifiMac;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
