/*
 * Groups one DayStatistic with two MemberRank lists, lateList and earlyList, as public fields.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class DayStatisticsDataEntity extends BaseEntity {

    public DayStatistic statistics;
    public List<MemberRank> lateList;
    public List<MemberRank> earlyList;
}
