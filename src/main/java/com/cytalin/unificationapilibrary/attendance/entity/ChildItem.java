/*
 * Public date and weekday strings, filled directly with no accessors.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 二级条目数据
 */
public class ChildItem extends BaseEntity {
    public String date;
    public String week;
}
