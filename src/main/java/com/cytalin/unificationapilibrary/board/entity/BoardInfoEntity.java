/*
 * Board details as nine strings, each with a getter and no setter, so callers cannot change a
 * board through this class. The board type, board visibility and task visibility each come as a
 * code string plus a separate name string.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 工作板详情.
 */
public class BoardInfoEntity extends BaseEntity {
    private String boardName;
    private String boardDesc;
    /**
     * Paired with boardTypeName, and likewise boardVisible and taskVisible with their names;
     * nothing here keeps a code and its name consistent.
     */
    private String boardType;
    private String boardTypeName;
    private String boardVisible;
    private String boardVisibleName;
    private String taskVisible;
    private String taskVisibleName;
    private String createId;

    public String getBoardName() {
        return boardName;
    }

    public String getBoardDesc() {
        return boardDesc;
    }

    public String getBoardType() {
        return boardType;
    }

    public String getBoardTypeName() {
        return boardTypeName;
    }

    public String getBoardVisible() {
        return boardVisible;
    }

    public String getBoardVisibleName() {
        return boardVisibleName;
    }

    public String getTaskVisible() {
        return taskVisible;
    }

    public String getTaskVisibleName() {
        return taskVisibleName;
    }

    public String getCreateId() {
        return createId;
    }
}
