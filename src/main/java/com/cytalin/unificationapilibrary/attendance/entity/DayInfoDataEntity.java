/*
 * Carries a list of per-member MemStatisticEntity records; the setter keeps the given list
 * reference and the getter returns it unchanged.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class DayInfoDataEntity extends BaseEntity {
    private List<MemStatisticEntity> memberList;

    public List<MemStatisticEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemStatisticEntity> memberList) {
        this.memberList = memberList;
    }
}
