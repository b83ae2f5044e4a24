/*
 * Carries the details of one conversation as plain String properties with no ORMLite annotations,
 * so nothing here maps to the local table. It shares most field names with ImRecord and adds
 * nickNameSwitch, targetUserPhoto, applicationId and taskId. It has no keyId, userId or parentId,
 * so those ImRecord values have no counterpart when moving data between the two. Every getter
 * returns its field unchanged, unlike ImRecord's, so an unset property reads back as null and
 * callers must check for it before use.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class RecordInfoEntity extends BaseEntity {

    /**
     * All eighteen properties are independent strings whose setters do no validation, so any
     * value, including null or an empty string, is stored as given.
     */
    private String businessArgs;
    private String businessId;
    private String disturbSwitch;
    private String lastestContent;
    private String lastestMessageTime;
    private String nickNameSwitch;
    private String sessionId;
    private String sessionName;
    private String sessionPhoto;
    private String sessionStatus;
    private String sessionType;
    private String targetUserId;
    /**
     * targetUserPhoto sits beside sessionPhoto as a separate field; nothing here derives one from
     * the other.
     */
    private String targetUserPhoto;
    private String topFlag;
    /**
     * As in ImRecord, the unread count is text. Callers must parse it and allow for null, because
     * this getter does not normalize it.
     */
    private String unreadCount;
    private String userSessionId;
    private String applicationId;
    private String taskId;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getBusinessArgs() {
        return businessArgs;
    }

    public void setBusinessArgs(String businessArgs) {
        this.businessArgs = businessArgs;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDisturbSwitch() {
        return disturbSwitch;
    }

    public void setDisturbSwitch(String disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
    }

    public String getLastestContent() {
        return lastestContent;
    }

    public void setLastestContent(String lastestContent) {
        this.lastestContent = lastestContent;
    }

    public String getLastestMessageTime() {
        return lastestMessageTime;
    }

    public void setLastestMessageTime(String lastestMessageTime) {
        this.lastestMessageTime = lastestMessageTime;
    }

    public String getNickNameSwitch() {
        return nickNameSwitch;
    }

    public void setNickNameSwitch(String nickNameSwitch) {
        this.nickNameSwitch = nickNameSwitch;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionPhoto() {
        return sessionPhoto;
    }

    public void setSessionPhoto(String sessionPhoto) {
        this.sessionPhoto = sessionPhoto;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserPhoto() {
        return targetUserPhoto;
    }

    public void setTargetUserPhoto(String targetUserPhoto) {
        this.targetUserPhoto = targetUserPhoto;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

}
