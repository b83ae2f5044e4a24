/*
 * Holds one group's details: its id and name, the current user's nickname in it, the announcement,
 * the creator, a nickname switch and the member list. The class has getters only and no setters.
 */
package com.cytalin.unificationapilibrary.im.group.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 群详情. nicknameSwitch "1" hides member nicknames.
 */
public class ImGroupInfoEntity extends BaseEntity {
    private String groupId;
    private String groupName;
    private String nickName;
    private String groupAnnouncement;
    private String createBy;
    private String nicknameSwitch;
    /**
     * Members of the group, or null when none were set. The getter returns this same list object,
     * so a caller that changes it changes this entity.
     */
    private List<ImGroupMemEntity> userList;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getNicknameSwitch() {
        return nicknameSwitch;
    }

    public List<ImGroupMemEntity> getUserList() {
        return userList;
    }
}
