/*
 * Friend group with an id, a name, a default flag and the friends in it. The id is read-only; the
 * name, the flag and the list can change.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 好友分组. isDefault marks the built-in group, which may not be edited.
 */
public class ImContactGroupEntity extends BaseEntity {
    private String friendGroupId;
    private String friendGroupName;
    private boolean isDefault;
    /**
     * setFriendList stores the given list itself, so later changes to that list show through
     * getFriendList.
     */
    private List<ImFriendEntity> friendList;

    public String getFriendGroupId() {
        return friendGroupId;
    }

    public String getFriendGroupName() {
        return friendGroupName;
    }

    public void setFriendGroupName(String friendGroupName) {
        this.friendGroupName = friendGroupName;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public List<ImFriendEntity> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<ImFriendEntity> friendList) {
        this.friendList = friendList;
    }
}
