/*
 * One compass task row. Fields from the data are read-only strings plus a list of labels.
 * taskOptionType and selected have setters, so a list screen can mark each row. Flags and counts
 * such as concernedFlag and reportCount stay strings, so callers compare or parse them themselves.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;

import java.util.List;

/**
 * 指南针任务. taskOptionType and selected are local list state; businessBriefData is a JSON object
 * as a string; startTime/endTime are "yyyy-MM-dd HH:mm:ss".
 */
public class CompassTaskEntity extends BaseEntity {
    private String taskId;
    private String taskType;
    private String taskTitle;
    private String categoryId;
    private String concernedFlag;
    private String applicationName;
    private String boardName;
    private String taskDefineShortName;
    /**
     * A count held as text; parse it before comparing, because string order puts "10" before "9".
     */
    private String reportCount;
    /**
     * The fixed-width, zero-padded format means string order matches time order when both values
     * are set.
     */
    private String startTime;
    private String endTime;
    /**
     * Parse it as a JSON object before reading keys; null or empty text has nothing to parse.
     */
    private String businessBriefData;
    /**
     * The same LabelHistory type that CardInfo uses for its labels.
     */
    private List<LabelHistory> taskLabelList;
    private String taskOptionType;
    /**
     * A primitive, so false until set, with no null state.
     */
    private boolean selected;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getConcernedFlag() {
        return concernedFlag;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getTaskDefineShortName() {
        return taskDefineShortName;
    }

    public String getReportCount() {
        return reportCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBusinessBriefData() {
        return businessBriefData;
    }

    public List<LabelHistory> getTaskLabelList() {
        return taskLabelList;
    }

    public String getTaskOptionType() {
        return taskOptionType;
    }

    public void setTaskOptionType(String taskOptionType) {
        this.taskOptionType = taskOptionType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
