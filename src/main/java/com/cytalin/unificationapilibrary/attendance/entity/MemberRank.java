/*
 * One member's row in a ranking list. Durations, counts and check-in time are public strings, not
 * numbers.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class MemberRank extends BaseEntity {
    public String memberId;
    public String avgDuration;
    public String checkinTime;
    public String lateDuration;
    public String lateCount;
    public String memberName;
    public String memberPhoto;
    public String organName;
}
