package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 统计类型: one row of the statistics (name, the count as a string, its type code) with the
 * days behind it. expand is only local list state.
 */
public class CheckTypeEntity extends BaseEntity {
    public String name;
    /**
     * A string; parse it before summing.
     */
    public String count;
    public String type;
    public List<ChildItem> list;
    /**
     * Starts false on every parsed row.
     */
    public boolean expand;
}
