/*
 * Wraps a list of ImAddFriendApplyEntity items as a BaseEntity; the list stays null until setList
 * is called.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class ImAddFriendApplyData extends BaseEntity {

    private List<ImAddFriendApplyEntity> list;

    public List<ImAddFriendApplyEntity> getList() {
        return list;
    }

    public void setList(List<ImAddFriendApplyEntity> list) {
        this.list = list;
    }
}
