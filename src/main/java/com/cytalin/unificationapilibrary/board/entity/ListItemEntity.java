/*
 * One board list row that mixes read-only fields with a few settable ones. Only keyId, boardName
 * and selected can change after creation; listId, listName, listType and boardId are read-only
 * through this class. card.entity.ListItemEntity extends it without adding anything, so both names
 * share these rules.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 工作板列表. keyId is the list's key (filtered by name through ObjectUtils), listId the same list as the card calls name it.
 */
public class ListItemEntity extends BaseEntity {
    private String keyId;
    private String listId;
    private String listName;
    private String listType;
    private String boardId;
    private String boardName;
    /**
     * A primitive boolean, so unlike the string fields it is never null and starts as false.
     */
    private boolean selected;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getListId() {
        return listId;
    }

    public String getListName() {
        return listName;
    }

    public String getListType() {
        return listType;
    }

    public String getBoardId() {
        return boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
