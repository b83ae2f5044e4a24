/*
 * Carries a shift's name as its single private field, with a getter and a setter and nothing else
 * beyond BaseEntity.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class WorkRank extends BaseEntity {

    /**
     * workrankName	班次名称
     */

    private String workrankName;

    public String getWorkrankName() {
        return workrankName;
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }
}
