/*
 * Combines a DayStatistic summary with late and over MemberRank lists and a CheckTypeEntity
 * statistics list.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class MonthStatisticDataEntity extends BaseEntity {
    public DayStatistic statistics;
    public List<MemberRank> lateList;
    public List<MemberRank> overList;
    public List<CheckTypeEntity> statisticsList;
}
