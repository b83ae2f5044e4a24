/*
 * Carries one application record as thirteen string fields that are filled through setters and
 * read through getters. Each getter passes its field through StringUtils.nullToString instead of
 * returning it directly, while each setter stores its argument as given. Reading a field back can
 * therefore yield something other than what was stored, for example when a null was set.
 * ApprovalEntityData holds these records in its list.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyEntity extends BaseEntity {
    /**
     * The fields are declared in a different order from the accessors; the briefData pair sits at
     * the end of the class.
     */
    private String briefData;
    private String initiatorName;
    private String statusName;
    private String initiatorId;
    private String executionTitle;
    private String definitionName;
    private String initiationTime;
    private String initiatorPhoto;
    private String status;
    private String definitionCode;
    private String approvalDefinitionId;
    private String taskId;
    private String executionId;

    /**
     * The raw field is reachable only through StringUtils.nullToString, so code that needs the
     * stored null itself has no accessor for it.
     */
    public String getInitiatorName() {
        return StringUtils.nullToString(initiatorName);
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getStatusName() {
        return StringUtils.nullToString(statusName);
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getInitiatorId() {
        return StringUtils.nullToString(initiatorId);
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getExecutionTitle() {
        return StringUtils.nullToString(executionTitle);
    }

    public void setExecutionTitle(String executionTitle) {
        this.executionTitle = executionTitle;
    }

    public String getDefinitionName() {
        return StringUtils.nullToString(definitionName);
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getInitiationTime() {
        return StringUtils.nullToString(initiationTime);
    }

    public void setInitiationTime(String initiationTime) {
        this.initiationTime = initiationTime;
    }

    public String getInitiatorPhoto() {
        return StringUtils.nullToString(initiatorPhoto);
    }

    public void setInitiatorPhoto(String initiatorPhoto) {
        this.initiatorPhoto = initiatorPhoto;
    }

    /**
     * status and statusName are independent fields; setting one never updates the other, so
     * whoever fills the record must set both for them to agree.
     */
    public String getStatus() {
        return StringUtils.nullToString(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDefinitionCode() {
        return StringUtils.nullToString(definitionCode);
    }

    public void setDefinitionCode(String definitionCode) {
        this.definitionCode = definitionCode;
    }

    public String getApprovalDefinitionId() {
        return StringUtils.nullToString(approvalDefinitionId);
    }

    public void setApprovalDefinitionId(String approvalDefinitionId) {
        this.approvalDefinitionId = approvalDefinitionId;
    }

    /**
     * taskId and executionId are not checked for format, and the setters accept any value, null
     * included.
     */
    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getExecutionId() {
        return StringUtils.nullToString(executionId);
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    /**
     * The conversion runs on every read, not once at set time, so a later setBriefData(null) still
     * reads back through StringUtils.nullToString.
     */
    public String getBriefData() {
        return StringUtils.nullToString(briefData);
    }

    public void setBriefData(String briefData) {
        this.briefData = briefData;
    }
}
