/*
 * Carries one trace record: task identity and title, flow node, timing, run state, operation,
 * comment, attachment and signature data, an identity meta object and a list of ExecuteEntity
 * items. Every String getter passes its field through StringUtils.nullToString before returning
 * it, while setters store whatever they receive. That step therefore happens on each read, and the
 * stored field itself can still be null. The IdentityMetaEntity and list getters skip it and
 * return null when never set.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * description:场景轨迹数据list
 */
public class ApplyCardInstantTraceEntity extends BaseEntity {

    private String taskId;
    private String taskTitle;
    private String taskType;
    private String flowNodeName;
    private String startTime;
    private String endTime;
    private String runningState;
    private String operateType;
    private String operateName;
    private String commentContent;
    private String attachment;
    private String signature;
    private String identityId;
    /**
     * getLdspIdentityMeta returns this field as stored, so it is null if never set, and callers
     * must check before dereferencing it.
     */
    private IdentityMetaEntity ldspIdentityMeta;
    /**
     * Returned by reference from getExecuteIdsList, so edits to the list it returns change this
     * entity's state; null until set.
     */
    private List<ExecuteEntity> executeIdsList;
    private String commentSignature;

    /**
     * Every String field here shares this getter pattern: the raw field goes through nullToString,
     * so a null set via setTaskId is handled only when read.
     */
    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    /**
     * Stores the argument unchanged, including null; nothing is copied or trimmed on write.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return StringUtils.nullToString(taskTitle);
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskType() {
        return StringUtils.nullToString(taskType);
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getFlowNodeName() {
        return StringUtils.nullToString(flowNodeName);
    }

    public void setFlowNodeName(String flowNodeName) {
        this.flowNodeName = flowNodeName;
    }

    public String getStartTime() {
        return StringUtils.nullToString(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return StringUtils.nullToString(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRunningState() {
        return StringUtils.nullToString(runningState);
    }

    public void setRunningState(String runningState) {
        this.runningState = runningState;
    }

    public String getOperateType() {
        return StringUtils.nullToString(operateType);
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateName() {
        return StringUtils.nullToString(operateName);
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getCommentContent() {
        return StringUtils.nullToString(commentContent);
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getAttachment() {
        return StringUtils.nullToString(attachment);
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getSignature() {
        return StringUtils.nullToString(signature);
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public IdentityMetaEntity getLdspIdentityMeta() {
        return ldspIdentityMeta;
    }

    public void setLdspIdentityMeta(IdentityMetaEntity ldspIdentityMeta) {
        this.ldspIdentityMeta = ldspIdentityMeta;
    }

    public List<ExecuteEntity> getExecuteIdsList() {
        return executeIdsList;
    }

    public void setExecuteIdsList(List<ExecuteEntity> executeIdsList) {
        this.executeIdsList = executeIdsList;
    }

    /**
     * commentSignature goes through nullToString the same way as signature, though the two are
     * independent fields.
     */
    public String getCommentSignature() {
        return StringUtils.nullToString(commentSignature);
    }

    public void setCommentSignature(String commentSignature) {
        this.commentSignature = commentSignature;
    }
}
