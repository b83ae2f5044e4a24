/*
 * Persists one conversation-list row per keyId through ORMLite into table tb_imrecord, along with
 * two in-memory extras that are not stored. Every annotated field is a String, including the
 * unread count, the top flag and the do-not-disturb switch, so callers compare or parse them as
 * text. Most getters pass their field through StringUtils.nullToString before returning it.
 * getKeyId, getUserId and getParentId return the raw field instead, so only those three can hand
 * back a null the field holds.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@DatabaseTable(tableName = "tb_imrecord")
public class ImRecord extends BaseEntity {
    /**
     * id = true makes keyId the primary key, so two records with the same keyId map to the same
     * row.
     */
    @DatabaseField(id = true)
    private String keyId;//会话记录id
    @DatabaseField
    private String userId;//用户id
    @DatabaseField
    private String sessionId;//会话id
    @DatabaseField
    private String userSessionId;//用户会话id;
    @DatabaseField
    private String lastestMessageTime;//最新消息时间
    @DatabaseField
    private String lastestContent;//最新消息内容
    @DatabaseField
    private String sessionType;//会话类型
    @DatabaseField
    private String sessionName;//会话名称
    @DatabaseField
    private String sessionPhoto;//会话头像
    @DatabaseField
    private String targetUserId;//目标用户id
    @DatabaseField
    private String topFlag;//置顶标志
    @DatabaseField
    private String disturbSwitch;//是否免打扰
    @DatabaseField
    private String sessionStatus;//会话状态
    @DatabaseField
    private String businessId;//业务id
    @DatabaseField
    private String businessArgs;//业务参数
    /**
     * Held as a String rather than a number, so any arithmetic on the unread count needs parsing
     * first.
     */
    @DatabaseField
    private String unreadCount; //未读消息数量

    /**
     * Not annotated with DatabaseField, so selection state lives only on this instance and starts
     * false on each new object.
     */
    private boolean isSelected = false;
    @DatabaseField
    private String parentId;//父级id

    /**
     * An unpersisted, insertion-ordered map from a user session id to a caller-supplied map.
     * Because it is a raw type, neither its keys nor its values are type-checked.
     */
    private Map userListMap = new LinkedMap();

    public String getKeyId() {
        // keyId skips nullToString, so an unset key reads back as null.
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getSessionId() {
        return StringUtils.nullToString(sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getUserSessionId() {
        return StringUtils.nullToString(userSessionId);
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getSessionType() {
        return StringUtils.nullToString(sessionType);
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionName() {
        return StringUtils.nullToString(sessionName);
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getLastestContent() {
        return StringUtils.nullToString(lastestContent);
    }

    public void setLastestContent(String lastestContent) {
        this.lastestContent = lastestContent;
    }

    public String getLastestMessageTime() {
        return StringUtils.nullToString(lastestMessageTime);
    }

    public void setLastestMessageTime(String lastestMessageTime) {
        this.lastestMessageTime = lastestMessageTime;
    }

    public String getUnreadCount() {
        return StringUtils.nullToString(unreadCount);
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSessionStatus() {
        return StringUtils.nullToString(sessionStatus);
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getTargetUserId() {
        return StringUtils.nullToString(targetUserId);
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getSessionPhoto() {
        return StringUtils.nullToString(sessionPhoto);
    }

    public void setSessionPhoto(String sessionPhoto) {
        this.sessionPhoto = sessionPhoto;
    }


    public String getTopFlag() {
        return StringUtils.nullToString(topFlag);
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }


    public String getDisturbSwitch() {
        return StringUtils.nullToString(disturbSwitch);
    }

    public void setDisturbSwitch(String disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
    }


    public String getBusinessId() {
        return StringUtils.nullToString(businessId);
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }


    public String getBusinessArgs() {
        return StringUtils.nullToString(businessArgs);
    }

    public void setBusinessArgs(String businessArgs) {
        this.businessArgs = businessArgs;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Map putToMap(String userSessionId, Map framentList) {
        // Putting a key that is already present replaces its stored value, so each userSessionId
        // holds at most one entry.
        userListMap.put(userSessionId, framentList);
        // Returns the live map held by this record, so changes made through the returned reference
        // alter this record's state.
        return userListMap;
    }

    public Map getUserListMap() {
        // This is the same live map that putToMap returns, not a snapshot.
        return userListMap;
    }

    public String getUserId() {
        // Unlike most getters here, this returns the raw field, so null comes back when no user id
        // was set.
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        // parentId likewise skips nullToString and may return null.
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
