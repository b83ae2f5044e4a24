/*
 * Maps one chat message to a row of the ORMLite table local_message, keyed by messageId, with
 * getters and setters for each column. Every stored column is a String, including the send time,
 * read count, unread flag and send status, so comparisons or sorts on them in queries are textual.
 * The selection flag has no DatabaseField annotation, so it lives only in memory and is false
 * again on any object loaded from the table.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 单聊聊天记录
 */

@DatabaseTable(tableName = "local_message")
public class ImChatMessageEntity extends BaseEntity {

    @DatabaseField
    private String historyId;
    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    /**
     * Primary key of the table: two entities with the same messageId refer to the same row, and
     * this value must be set before the entity is saved.
     */
    @DatabaseField(id = true)
    private String messageId;
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @DatabaseField
    private String fromObjectId;
    public String getFromObjectId() {
        return fromObjectId;
    }

    public void setFromObjectId(String fromObjectId) {
        this.fromObjectId = fromObjectId;
    }

    @DatabaseField
    private String fromObjectName;
    public String getFromObjectName() {
        return fromObjectName;
    }

    public void setFromObjectName(String fromObjectName) {
        this.fromObjectName = fromObjectName;
    }

    @DatabaseField
    private String fromObjectPhoto;
    public String getFromObjectPhoto() {
        return fromObjectPhoto;
    }

    public void setFromObjectPhoto(String fromObjectPhoto) {
        this.fromObjectPhoto = fromObjectPhoto;
    }

    @DatabaseField
    private String messageContent;
    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    @DatabaseField
    private String messageContentType;
    public String getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(String messageContentType) {
        this.messageContentType = messageContentType;
    }

    @DatabaseField
    private String messageType;
    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Kept as text, so ordering by this column compares characters, not time values; consistent
     * formatting is needed for such an order to match send order.
     */
    @DatabaseField
    private String sendTime;
    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    @DatabaseField
    private String unreadFlag;
    public String getUnreadFlag() {
        return unreadFlag;
    }

    public void setUnreadFlag(String unreadFlag) {
        this.unreadFlag = unreadFlag;
    }

    @DatabaseField
    private String recordId;
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Not persisted: saving does not store it and loading always yields false, so any selection
     * must be rebuilt after reading from the database.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Stored as text, so callers must parse it to do arithmetic with it.
     */
    @DatabaseField
    private String readCount;

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    //0失败。1成功。2发送中
    @DatabaseField(defaultValue = "1")
    private String sendStatus;

    /**
     * An object built in code and never stored keeps whatever was set, possibly null; the column
     * default of "1" is declared at the database level for the table column.
     */
    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    @DatabaseField
    private String localFileExtra;

    public String getLocalFileExtra() {
        return localFileExtra;
    }

    public void setLocalFileExtra(String localFileExtra) {
        this.localFileExtra = localFileExtra;
    }
}
