/*
 * Holds one overtime rule as plain string properties, split into a workday set and a holiday set
 * that mirror each other: type, type name, flag, flag name, compensation and minimum time. Only
 * the workday side has a start time. All values, including times and flags, are kept as text with
 * no parsing or validation, and each setter simply replaces its field. JiaBanRuleEntity carries a
 * subset of these fields and uses id where this class uses keyId.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class ExtraworkRule extends BaseEntity {
    /**
     * Raw holiday type value, paired with the label in holidayTypeName. The two are set
     * separately, so updating one leaves the other unchanged and possibly out of step.
     */
    private String holidayExtraworkType;
    private String extraworkRuleName;
    private String holidayCompensate;
    /**
     * Stored as text with no unit or format enforced here, so callers must parse it; the same
     * holds for holidayMinTime and workdayStartTime.
     */
    private String workdayMinTime;
    private String workdayExtraworkType;
    private String workdayTypeName;
    /**
     * The same pairing of raw value and label applies here, with holidayFlagName holding the text
     * for this flag.
     */
    private String holidayExtraworkFlag;
    private String workdayExtraworkFlag;
    private String workdayCompensate;
    /**
     * JiaBanRuleEntity exposes id instead of keyId, so any mapping between the two classes has to
     * move this value across explicitly.
     */
    private String keyId;
    private String holidayFlagName;
    /**
     * Kept as a string and not checked here; nothing in this class limits how many rules in a list
     * carry a default value.
     */
    private String defaultFlag;
    private String workdayStartTime;
    private String workdayFlagName;
    private String holidayMinTime;
    private String holidayTypeName;

    public String getWorkdayExtraworkType() {
        return workdayExtraworkType;
    }

    public void setWorkdayExtraworkType(String workdayExtraworkType) {
        this.workdayExtraworkType = workdayExtraworkType;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getHolidayExtraworkFlag() {
        return holidayExtraworkFlag;
    }

    public void setHolidayExtraworkFlag(String holidayExtraworkFlag) {
        this.holidayExtraworkFlag = holidayExtraworkFlag;
    }

    public String getHolidayTypeName() {
        return holidayTypeName;
    }

    public void setHolidayTypeName(String holidayTypeName) {
        this.holidayTypeName = holidayTypeName;
    }

    public String getWorkdayStartTime() {
        return workdayStartTime;
    }

    public void setWorkdayStartTime(String workdayStartTime) {
        this.workdayStartTime = workdayStartTime;
    }

    public String getWorkdayExtraworkFlag() {
        return workdayExtraworkFlag;
    }

    public void setWorkdayExtraworkFlag(String workdayExtraworkFlag) {
        this.workdayExtraworkFlag = workdayExtraworkFlag;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getWorkdayFlagName() {
        return workdayFlagName;
    }

    public void setWorkdayFlagName(String workdayFlagName) {
        this.workdayFlagName = workdayFlagName;
    }

    public String getHolidayMinTime() {
        return holidayMinTime;
    }

    public void setHolidayMinTime(String holidayMinTime) {
        this.holidayMinTime = holidayMinTime;
    }

    public String getWorkdayCompensate() {
        return workdayCompensate;
    }

    public void setWorkdayCompensate(String workdayCompensate) {
        this.workdayCompensate = workdayCompensate;
    }

    public String getHolidayFlagName() {
        return holidayFlagName;
    }

    public void setHolidayFlagName(String holidayFlagName) {
        this.holidayFlagName = holidayFlagName;
    }

    public String getHolidayCompensate() {
        return holidayCompensate;
    }

    public void setHolidayCompensate(String holidayCompensate) {
        this.holidayCompensate = holidayCompensate;
    }

    public String getHolidayExtraworkType() {
        return holidayExtraworkType;
    }

    public void setHolidayExtraworkType(String holidayExtraworkType) {
        this.holidayExtraworkType = holidayExtraworkType;
    }

    public String getExtraworkRuleName() {
        return extraworkRuleName;
    }

    public void setExtraworkRuleName(String extraworkRuleName) {
        this.extraworkRuleName = extraworkRuleName;
    }

    public String getWorkdayTypeName() {
        return workdayTypeName;
    }

    public void setWorkdayTypeName(String workdayTypeName) {
        this.workdayTypeName = workdayTypeName;
    }

    public String getWorkdayMinTime() {
        return workdayMinTime;
    }

    public void setWorkdayMinTime(String workdayMinTime) {
        this.workdayMinTime = workdayMinTime;
    }
}
