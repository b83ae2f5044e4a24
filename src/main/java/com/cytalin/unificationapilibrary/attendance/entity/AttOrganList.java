/*
 * Holds one attendance group department's id and name, filled during deserialisation.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤组部门.
 */
public class AttOrganList extends BaseEntity {
    private String organId;
    private String organName;

    public String getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
    }
}
