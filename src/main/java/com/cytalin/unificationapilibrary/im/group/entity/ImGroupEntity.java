/*
 * Plain data holder for one group-chat session, with its identifiers, name, avatar and a summary
 * of the latest message and unread count. Every field is a String with a matching getter and
 * setter, and no validation or conversion happens here. ImGroupResponse carries a List of these as
 * its payload type, so this class is the element type for a group list result.
 */
package com.cytalin.unificationapilibrary.im.group.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class ImGroupEntity extends BaseEntity {
    private String sessionId;//群聊ID
    private String userSessionId;//用户关联群聊ID
    private String sessionType;//群聊类型
    private String sessionName;//群聊名称
    private String sessionPhoto;//群聊头像
    private String lastestObjectId;//最新消息ID
    private String lastestContent;//最新消息内容
    private String lastestContentType;//最新消息内容类型
    private String lastestMessageType;//最新消息类型
    /**
     * Kept as text, not a date type, so ordering or display logic must parse it and cope with
     * null.
     */
    private String lastestMessageTime;//最新消息时间
    /**
     * Stored as a String rather than a number, so callers must parse it and handle null or
     * non-numeric text before comparing or summing counts.
     */
    private String unreadCount;//未读消息数量
    /**
     * Status of the session; unlike the fields above it has no description, and no allowed values
     * are checked here.
     */
    private String sessionStatus;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getLastestObjectId() {
        return lastestObjectId;
    }

    public void setLastestObjectId(String lastestObjectId) {
        this.lastestObjectId = lastestObjectId;
    }

    public String getLastestContent() {
        return lastestContent;
    }

    public void setLastestContent(String lastestContent) {
        this.lastestContent = lastestContent;
    }

    public String getLastestContentType() {
        return lastestContentType;
    }

    public void setLastestContentType(String lastestContentType) {
        this.lastestContentType = lastestContentType;
    }

    public String getLastestMessageType() {
        return lastestMessageType;
    }

    public void setLastestMessageType(String lastestMessageType) {
        this.lastestMessageType = lastestMessageType;
    }

    public String getLastestMessageTime() {
        return lastestMessageTime;
    }

    public void setLastestMessageTime(String lastestMessageTime) {
        this.lastestMessageTime = lastestMessageTime;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    /**
     * The photo accessors sit apart from the field order but behave like the others: a plain
     * assignment and return.
     */
    public void setSessionPhoto(String sessionPhoto) {
        this.sessionPhoto = sessionPhoto;
    }


    public String getSessionPhoto() {
        return sessionPhoto;
    }
}
