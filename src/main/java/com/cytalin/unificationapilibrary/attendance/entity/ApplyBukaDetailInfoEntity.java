/*
 * Holds three string values for one detail record, through plain getters and setters that store
 * and return each value unchanged.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class ApplyBukaDetailInfoEntity extends BaseEntity {
    /**
     * All three fields stay null until set, and the getters return that null as is, unlike the
     * getters in ApplyEntity.
     */
    private String supplementTime;
    private String reason;
    private String supplementType;

    public String getSupplementTime() {
        return supplementTime;
    }

    public void setSupplementTime(String supplementTime) {
        this.supplementTime = supplementTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSupplementType() {
        return supplementType;
    }

    public void setSupplementType(String supplementType) {
        this.supplementType = supplementType;
    }
}
