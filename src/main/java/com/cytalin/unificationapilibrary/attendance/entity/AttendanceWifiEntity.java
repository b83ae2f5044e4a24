/*
 * One Wi-Fi entry of an attendance group, held as public string fields and linked through
 * attendgroupId.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class AttendanceWifiEntity extends BaseEntity {
    public String keyId;
    public String attendgroupId;
    public String wifiMac;
    public String wifiName;
}
