/*
 * Holds one overtime rule in summary form as string properties: a name, a default flag, an id, and
 * parallel workday and holiday groups. Each group has a type, a type name, a flag and a flag name.
 * It is the element type of ExtraworkRuleDataEntity's list. Unlike ExtraworkRule it has no
 * compensation, minimum time or start time fields, and it uses id rather than keyId.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class JiaBanRuleEntity extends BaseEntity {
    /**
     * Raw holiday type value, with its label in holidayTypeName. The two are set separately, so
     * updating one leaves the other unchanged.
     */
    private String holidayExtraworkType;
    private String extraworkRuleName;
    private String workdayExtraworkType;
    private String workdayTypeName;
    private String holidayExtraworkFlag;
    private String workdayExtraworkFlag;
    /**
     * ExtraworkRule keeps its identifier under keyId instead, so copying between the two classes
     * must map the name by hand.
     */
    private String id;
    private String holidayFlagName;
    /**
     * Text flag with no parsing here; compare it by string value.
     */
    private String defaultFlag;
    private String workdayFlagName;
    private String holidayTypeName;

    public String getWorkdayExtraworkType() {
        return workdayExtraworkType;
    }

    public void setWorkdayExtraworkType(String workdayExtraworkType) {
        this.workdayExtraworkType = workdayExtraworkType;
    }

    public String getHolidayFlagName() {
        return holidayFlagName;
    }

    public void setHolidayFlagName(String holidayFlagName) {
        this.holidayFlagName = holidayFlagName;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getHolidayExtraworkType() {
        return holidayExtraworkType;
    }

    public void setHolidayExtraworkType(String holidayExtraworkType) {
        this.holidayExtraworkType = holidayExtraworkType;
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

    public String getExtraworkRuleName() {
        return extraworkRuleName;
    }

    public void setExtraworkRuleName(String extraworkRuleName) {
        this.extraworkRuleName = extraworkRuleName;
    }

    public String getWorkdayExtraworkFlag() {
        return workdayExtraworkFlag;
    }

    public void setWorkdayExtraworkFlag(String workdayExtraworkFlag) {
        this.workdayExtraworkFlag = workdayExtraworkFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkdayTypeName() {
        return workdayTypeName;
    }

    public void setWorkdayTypeName(String workdayTypeName) {
        this.workdayTypeName = workdayTypeName;
    }

    public String getWorkdayFlagName() {
        return workdayFlagName;
    }

    public void setWorkdayFlagName(String workdayFlagName) {
        this.workdayFlagName = workdayFlagName;
    }
}
