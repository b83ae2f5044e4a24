/*
 * Holds one group member as a list row shows it: the user id, nickname and photo, which are
 * read-only. It also holds a selected flag that callers toggle with setSelected.
 */
package com.cytalin.unificationapilibrary.im.group.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 群成员. selected is only local picker state.
 */
public class ImGroupMemEntity extends BaseEntity {
    private String userId;
    private String userNickName;
    private String userPhoto;
    /**
     * Starts as false for every new instance. This is the only field here with a setter.
     */
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
