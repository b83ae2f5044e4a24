/*
 * Wraps a list of ApplyEntity records on top of BaseListEntity; the getter returns the stored list
 * reference itself, or null if it was never set.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class ApprovalEntityData extends BaseListEntity {
    private List<ApplyEntity> list;

    public List<ApplyEntity> getList() {
        return list;
    }

    public void setList(List<ApplyEntity> list) {
        this.list = list;
    }
}
