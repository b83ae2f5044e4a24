/*
 * A named location with latitude, longitude and rank, all kept as public strings.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class LocationEntity extends BaseEntity {
    public String locationName;
    public String locationLat;
    public String locationLon;
    public String locationRank;
}
