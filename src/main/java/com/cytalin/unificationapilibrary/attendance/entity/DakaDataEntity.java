/*
 * Wraps a single DakaResultEntity in the field result, with a plain getter and setter and no
 * checks.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class DakaDataEntity extends BaseEntity {
    private DakaResultEntity result;

    public DakaResultEntity getResult() {
        return result;
    }

    public void setResult(DakaResultEntity result) {
        this.result = result;
    }

}
