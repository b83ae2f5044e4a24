/*
 * Adds only a list of chat message records to BaseListEntity; getList hands back the stored list
 * itself.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * One page of chat messages.
 */
public class ImChatEntity extends BaseListEntity {
    private List<ImChatMessageEntity> list;

    public List<ImChatMessageEntity> getList() {
        return list;
    }
}
