/*
 * Holds one member record of a board as plain string fields, each with a getter and setter. Every
 * value, including the dates, times, delFlag and userType, is kept as an unparsed string.
 * Formatting and interpretation therefore fall to the code that reads it, and the setters accept
 * any value, null included.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class BoardMemberEntity extends BaseEntity {
    /**
     * Three separate identifiers are kept, id, userId and identityId; nothing in this class links
     * them or checks that they agree.
     */
    private String id;
    /**
     * createDate and updateDate have no enforced format; they hold whatever text was set.
     */
    private String createDate;
    private String updateDate;
    private String createId;
    private String updateId;
    private String organId;
    private String identityId;
    private String userId;
    /**
     * A String rather than a boolean, so any check on it has to compare against the exact text the
     * data carries.
     */
    private String delFlag;
    private String boardId;
    private String boardUserName;
    /**
     * Also free text, compared as a string by whoever reads it.
     */
    private String userType;
    /**
     * joinTime and lastOperateTime are strings like the dates above, so ordering members by them
     * means parsing first.
     */
    private String joinTime;
    private String lastOperateTime;
    private String boardUserPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardUserName() {
        return boardUserName;
    }

    public void setBoardUserName(String boardUserName) {
        this.boardUserName = boardUserName;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBoardUserPhoto(String boardUserPhoto) {
        this.boardUserPhoto = boardUserPhoto;
    }

    public String getBoardUserPhoto() {
        return boardUserPhoto;
    }
}
