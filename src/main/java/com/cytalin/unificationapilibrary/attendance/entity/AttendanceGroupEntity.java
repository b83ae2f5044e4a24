/*
 * Exposes an attendance group as public fields with no accessors, including its location and Wi-Fi
 * lists; AxisDataEntity holds one instance of it.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class AttendanceGroupEntity extends BaseEntity {
    public String keyId;
    public String attendgroupName;
    public String outworkCheckFlag;
    public List<AttendanceLocationEntity> locationList;
    public List<AttendanceWifiEntity> wifiList;
}
