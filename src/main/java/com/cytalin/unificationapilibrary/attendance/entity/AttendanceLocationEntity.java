/*
 * Public string fields describe one location of an attendance group; latitude and longitude are
 * strings that callers must parse.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class AttendanceLocationEntity extends BaseEntity {
    public String keyId;
    public String attendgroupId;
    public String locationLat;
    public String locationLon;
    public String locationName;
    public String locationRank;
}
