/*
 * Holds one card's task data (ids, title, serial, status, type, priority, times, a Member list, a
 * LabelHistory list and counts) along with extra per-instance flags, touch coordinates and a
 * height value. Accessors read and write fields directly, with no conversion and no copying of the
 * lists. Only the emptyViewHeight initializer gives a non-default starting value, which the
 * constructor repeats, while every boolean starts false.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class Card extends BaseEntity {

    /**
     * This is a primitive int, so an unset id reads as 0; taskId is a String and reads as null.
     */
    private int id;
    private String boardId;
    private String taskId;
    private String taskTitle;
    private String taskSerial;
    private String taskStatus;
    private String taskType;
    private String taskPriority;
    private String startTime;
    private String endTime;
    /**
     * Both lists are null until set and are returned by reference, so changes made through the
     * getters' results alter this card.
     */
    private List<Member> taskUserList;
    private List<LabelHistory> taskLabelList;
    private String concernedFlag;

    private String createId;
    private boolean showLine;
    private boolean showLineUp;
    private boolean showLineDown;

    /**
     * The three counts are Strings and nothing here converts them to numbers, so any arithmetic
     * needs parsing by the caller.
     */
    private String reportCount;
    private String photoCount;
    private String evaluateCount;
    private String setbg;
    private String myzidingyi;

    private boolean selected;
    private int touchX;
    private int touchY;
    /**
     * Starts at -1 instead of Java's default 0, and the constructor sets the same value again.
     */
    private int emptyViewHeight = -1;

    public int getTouchX() {
        return touchX;
    }

    public void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    public void setTouchY(int touchY) {
        this.touchY = touchY;
    }

    public int getEmptyViewHeight() {
        return emptyViewHeight;
    }

    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSetbg() {
        return setbg;
    }

    public void setSetbg(String setbg) {
        this.setbg = setbg;
    }

    public String getMyzidingyi() {
        return myzidingyi;
    }

    public void setMyzidingyi(String myzidingyi) {
        this.myzidingyi = myzidingyi;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads createName, which is declared further down; Java allows method bodies to use a field
     * declared later in the class.
     */
    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    private String createName;


    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    /**
     * Each assignment repeats the value the field already holds from its declaration or from
     * Java's defaults. A new Card therefore has showLine, showLineUp, showLineDown and selected
     * false and emptyViewHeight -1, while touchX and touchY stay 0.
     */
    public Card() {
        showLine = false;
        showLineUp = false;
        showLineDown = false;
        emptyViewHeight = -1;
        selected = false;
    }

    public boolean isShowLineUp() {
        return showLineUp;
    }

    public void setShowLineUp(boolean showLineUp) {
        this.showLineUp = showLineUp;
    }

    public boolean isShowLineDown() {
        return showLineDown;
    }

    public void setShowLineDown(boolean showLineDown) {
        this.showLineDown = showLineDown;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskSerial() {
        return taskSerial;
    }

    public void setTaskSerial(String taskSerial) {
        this.taskSerial = taskSerial;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Member> getTaskUserList() {
        return taskUserList;
    }

    public void setTaskUserList(List<Member> taskUserList) {
        this.taskUserList = taskUserList;
    }

    public List<LabelHistory> getTaskLabelList() {
        return taskLabelList;
    }

    public void setTaskLabelList(List<LabelHistory> taskLabelList) {
        this.taskLabelList = taskLabelList;
    }

    /**
     * A String flag, returned as received, like BoardConfigInfoEntity.getConcernedFlag.
     */
    public String getConcernedFlag() {
        return concernedFlag;
    }

    public void setConcernedFlag(String concernedFlag) {
        this.concernedFlag = concernedFlag;
    }


}
