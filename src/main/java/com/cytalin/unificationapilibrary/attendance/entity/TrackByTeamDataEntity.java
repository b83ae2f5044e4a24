/*
 * Carries field sign-in data for a team: one member's record, the list of members who signed in
 * and the list of those who did not. Two helpers count the two lists.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class TrackByTeamDataEntity extends BaseEntity {
    public SigninList signinInfo;
    public List<SigninList> signinList;
    public List<SigninList> signinNoList;
    /**
     * A non-static inner class, so each instance needs an enclosing TrackByTeamDataEntity.
     * showDateText starts false.
     */
    public class SigninList {
        public String keyId;
        public String identityId;
        public String objectId;
        public String objectName;
        public String memberId;
        public String memberName;
        public String memberPhoto;
        public String locationName;
        public String locationAddr;
        public String locationLat;
        public String locationLon;
        public String signinDate;
        public String signinTime;
        public String remarks;
        public String signinCount;
        public boolean showDateText = false;
        public List<SigninPhotoList> signinPhotoList;

    }

    public class SigninPhotoList {
        public String signinId;
        public String fileId;
    }

    /**
     * @return 未外勤打卡人数
     */
    public int getSigninNoListCount() {
        if (signinNoList == null) {
            return 0;
        }
        return signinNoList.size();
    }

    /**
     * Counts the entries in signinList and returns 0 when the list is null. It does not read any
     * record's signinCount string.
     */
    public int getSigninCount() {
        if (signinList == null) {
            return 0;
        }
        return signinList.size();
    }

}
