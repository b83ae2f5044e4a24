/*
 * Represents one shift definition as string fields plus a list of WorkrankTimeEntity entries, with
 * getters and setters that store and return values unchanged. It implements Cloneable and
 * overrides clone so that an instance can be copied. Durations and counts are strings, so any
 * arithmetic on them needs parsing first.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class BanCiEntity extends BaseEntity implements Cloneable {
    private String keyId; //班次Id
    /**
     * workCount is not tied to the size of workrankTimeList, and nothing here keeps the two in
     * agreement.
     */
    private String workCount; //班次次数
    private String workrankName; // 班次名称
    private String workDuration; // 工作时长
    private String flexDuration; // 弹性时长（分钟）
    /**
     * resttimeFlag and resttimeDuration are set independently, and this class does not check that
     * they agree.
     */
    private String resttimeFlag; //休息时间
    private String resttimeDuration; //休息时间长
    private String attendanceTime; //考勤时间
    private String updateId; //更新者Id
    private String createId; //创建者Id
    private String organRootId; //组织Id
    private List<WorkrankTimeEntity> workrankTimeList; //上下班时间

    public String getOrganRootId() {
        return organRootId;
    }

    public void setOrganRootId(String organRootId) {
        this.organRootId = organRootId;
    }

    public String getResttimeDuration() {
        return resttimeDuration;
    }

    public void setResttimeDuration(String resttimeDuration) {
        this.resttimeDuration = resttimeDuration;
    }

    public String getWorkCount() {
        return workCount;
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }

    public String getResttimeFlag() {
        return resttimeFlag;
    }

    public void setResttimeFlag(String resttimeFlag) {
        this.resttimeFlag = resttimeFlag;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(String workDuration) {
        this.workDuration = workDuration;
    }

    public String getWorkrankName() {
        return workrankName;
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }

    public String getFlexDuration() {
        return flexDuration;
    }

    public void setFlexDuration(String flexDuration) {
        this.flexDuration = flexDuration;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public List<WorkrankTimeEntity> getWorkrankTimeList() {
        return workrankTimeList;
    }

    public void setWorkrankTimeList(List<WorkrankTimeEntity> workrankTimeList) {
        this.workrankTimeList = workrankTimeList;
    }

    @Override
    public Object clone() {
        // It starts as null. If super.clone throws CloneNotSupportedException, the catch prints
        // the stack trace and clone returns null, so callers must check for null after casting the
        // Object result.
        BanCiEntity stu = null;
        try {
            // With the default Object.clone behaviour the copy is shallow: both objects share the
            // same workrankTimeList, and changes to that list show in both.
            stu = (BanCiEntity) super.clone();//拷贝对象
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }
}
