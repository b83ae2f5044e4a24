/*
 * Holds one member's statistics together with a list of per-check-type entries, as public fields.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class StatisticUserDataEntity extends BaseEntity {

    public MemStatisticEntity memberInfo;
    public List<CheckTypeEntity> memberList;

}
