package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤组成员. AddNewAttendanceActivity turns a member into a map (MapUtil) and takes its
 * memberId from the "userId" key, so the user id is kept under that name.
 */
public class AttMemberList extends BaseEntity {
    /**
     * Has no getter but is still needed: the map copy reads the "userId" key, so don't rename or
     * drop it.
     */
    private String userId;
    private String identityId;
    private String memberName;

    public String getIdentityId() {
        return identityId;
    }

    public String getMemberName() {
        return memberName;
    }
}
