/*
 * Plain holder for board- and user-related values, with a getter and setter per field and no
 * conversion. Every value reads back exactly as set, and unset fields read as null.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class BoardConfigInfoEntity extends BaseEntity {
    private String id;
    private String boardUserName;
    private String boardId;
    /**
     * Kept as a String, not a boolean; this class neither parses nor validates it, matching the
     * same-named field in Card.
     */
    private String concernedFlag;
    private String userId;
    private String boardUserPhoto;
    private String userType;
    /**
     * Both times are Strings stored verbatim; no date parsing or format check occurs here.
     */
    private String joinTime;
    private String lastOperateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBoardUserName() {
        return boardUserName;
    }

    public void setBoardUserName(String boardUserName) {
        this.boardUserName = boardUserName;
    }

    public String getConcernedFlag() {
        return concernedFlag;
    }

    public void setConcernedFlag(String concernedFlag) {
        this.concernedFlag = concernedFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardUserPhoto() {
        return boardUserPhoto;
    }

    public void setBoardUserPhoto(String boardUserPhoto) {
        this.boardUserPhoto = boardUserPhoto;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }


    public String getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastOperateTime(String lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }
}
