/*
 * Full detail of one card, with its strings exposed only through getters. The class nests itself:
 * parentTask points up to another CardInfo and childrensTask down to a list of them, so one object
 * can hold a whole tree of cards. Further lists carry the card's approvals, labels, members and
 * actions. If the data links a child back to its parent, walking both parentTask and childrensTask
 * can loop, so a traversal should follow one direction.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 卡片详情. Passed on as the "cardInfo" extra, so it and all it holds are Serializable. Flags
 * (concernedFlag, filedFlag, hasReportRecord) and codes (taskStatus, taskType, taskTemplate) are strings.
 */
public class CardInfo extends BaseEntity {
    private String taskId;
    private String taskTitle;
    private String taskDesc;
    private String taskType;
    private String taskStatus;
    private String taskTemplate;
    /**
     * The form URL, route and argument strings are stored as given; nothing here validates them.
     */
    private String taskH5FormUrl;
    private String androidRoute;
    private String linkArgsValue;
    private String sceneInstantId;
    private String hasReportRecord;
    private String boardName;
    private String concernedFlag;
    private String filedFlag;
    private String identityId;
    private String createName;
    private String createDate;
    private String startTime;
    private String endTime;
    /**
     * Stored as received; this class fixes no unit for the value.
     */
    private String spendTime;
    /**
     * Another full CardInfo, which can have its own parentTask, so parents can form a chain.
     */
    private CardInfo parentTask;
    /**
     * Child cards, each a full CardInfo that may have children of its own; getChildrensTask
     * returns this list itself, so changes made through it change this card.
     */
    private List<CardInfo> childrensTask;
    private List<CardApprovalEntity> approvalList;
    private List<LabelHistory> taskLabelList;
    /**
     * Member equality uses name and role only, so contains or indexOf on this list matches two
     * entries named A with the same role even when their userId differs.
     */
    private List<Member> taskUserList;
    private List<TaskActionEntity> taskActionList;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskTemplate() {
        return taskTemplate;
    }

    public String getTaskH5FormUrl() {
        return taskH5FormUrl;
    }

    public String getAndroidRoute() {
        return androidRoute;
    }

    public String getLinkArgsValue() {
        return linkArgsValue;
    }

    public String getSceneInstantId() {
        return sceneInstantId;
    }

    public String getHasReportRecord() {
        return hasReportRecord;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getConcernedFlag() {
        return concernedFlag;
    }

    public String getFiledFlag() {
        return filedFlag;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public CardInfo getParentTask() {
        return parentTask;
    }

    public List<CardInfo> getChildrensTask() {
        return childrensTask;
    }

    public List<CardApprovalEntity> getApprovalList() {
        return approvalList;
    }

    public List<LabelHistory> getTaskLabelList() {
        return taskLabelList;
    }

    public List<Member> getTaskUserList() {
        return taskUserList;
    }

    public List<TaskActionEntity> getTaskActionList() {
        return taskActionList;
    }
}
