package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class SignDataEntity extends BaseEntity {

    /**
     * signinList	外勤打卡信息
     * signinCount	外勤打卡次数
     * systemTime	服务器时间(公元纪年 YYYY-MM-DD HH:mm)
     * locationName	位置名称
     * locationAddr	位置地址
     * locationLat	纬度
     * locationLon	经度
     * remarks	文字描述
     * signinCount	外勤打卡次数
     * signinDate	外勤打卡日期
     * signinTime	外勤打卡时间
     */

    public String systemTime;
    /**
     * The count is sent separately from signinList, so it can differ from signinList.size().
     */
    public int signinCount;
    public List<OutsideInfoList> signinList;

    /**
     * Non-static inner class, so an instance needs an enclosing SignDataEntity. A JSON parser must
     * support inner classes to fill signinList.
     */
    public class OutsideInfoList {
        public String locationName;
        public String locationAddr;
        public String locationLat;
        public String locationLon;
        public String remarks;
        /**
         * This is a String, while the outer signinCount is an int.
         */
        public String signinCount;
        public String signinDate;
        public String signinTime;
        public String objectId;//本地需要参数
        public String memberId;//本地需要参数
        public String objectName;//本地需要参数
        public String memberName;//本地需要参数
        public String memberPhoto;//本地需要参数
        public List<OutsideAttachment> signinPhotoList;
    }
}
