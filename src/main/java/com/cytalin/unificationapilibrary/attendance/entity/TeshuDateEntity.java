/*
 * Describes one special date in an attendance schedule: the date, the shift assigned to it, an
 * optional holiday title, a swap-day range and an icon state. The only constructor takes the date
 * and a BanCiEntity. Every other field is set afterwards through setters and stays null until
 * then, except iconStatus, which starts at "1".
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class TeshuDateEntity extends BaseEntity {

    /**
     * banci	班次
     * checkDate	日期（YYYY-MM-DD）
     * sessionTitle	节日名称
     * workrankDateStr	调休日期区间(YYYY-MM-DD至YYYY-MM-DD)
     * iconStatus	图标变化 0:隐藏，1未上班 2休息 3上班
     * attendgroupId	考勤组ID
     * workrankId	班次Id
     */

    private String keyId;
    private String attendgroupId;
    private String workrankId;
    private String checknoDate;//特殊日期唯一标识
    private String workrankDateStr;
    /**
     * Starts at "1" so that a newly built entry shows the not-at-work icon until a setter changes
     * it.
     */
    private String iconStatus = "1";  //0:隐藏，1未上班 2休息 3上班
    private String sessionTitle;
    private String checkDate;
    private BanCiEntity banci;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so any code creating an
     * instance must pass a date string and a shift. Neither argument is checked for null.
     */
    public TeshuDateEntity(String checkDate, BanCiEntity banci) {
        this.checkDate = checkDate;
        this.banci = banci;
    }
    public String getIconStatus() {
        return iconStatus;
    }

    public void setIconStatus(String iconStatus) {
        this.iconStatus = iconStatus;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public BanCiEntity getBanci() {
        return banci;
    }

    public void setBanci(BanCiEntity banci) {
        this.banci = banci;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAttendgroupId() {
        return attendgroupId;
    }

    public void setAttendgroupId(String attendgroupId) {
        this.attendgroupId = attendgroupId;
    }

    public String getWorkrankId() {
        return workrankId;
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getChecknoDate() {
        return checknoDate;
    }

    public void setChecknoDate(String checknoDate) {
        this.checknoDate = checknoDate;
    }

    public String getWorkrankDateStr() {
        return workrankDateStr;
    }

    public void setWorkrankDateStr(String workrankDateStr) {
        this.workrankDateStr = workrankDateStr;
    }
}
