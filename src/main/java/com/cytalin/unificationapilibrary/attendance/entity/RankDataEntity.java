/*
 * Holds one public list of MemberRank rows in rankList.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class RankDataEntity extends BaseEntity {
    public List<MemberRank> rankList;
}
