/*
 * Holds two separate lists as a BaseEntity: defaultfriendList of ImFriendEntity items and
 * friendGroupList of ImContactGroupEntity items. Both start null and are replaced, not merged, by
 * their setters, so readers must allow for null.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class ImContactGroupDataEntity extends BaseEntity {

    private List<ImFriendEntity> defaultfriendList;
    private List<ImContactGroupEntity> friendGroupList;

    public List<ImFriendEntity> getDefaultfriendList() {
        return defaultfriendList;
    }

    public void setDefaultfriendList(List<ImFriendEntity> defaultfriendList) {
        this.defaultfriendList = defaultfriendList;
    }

    public List<ImContactGroupEntity> getFriendGroupList() {
        return friendGroupList;
    }

    public void setFriendGroupList(List<ImContactGroupEntity> friendGroupList) {
        this.friendGroupList = friendGroupList;
    }
}
