/*
 * One task-type entry: a display name, a color string, a count kept as a string, a query type and
 * a selected flag. The five-argument constructor fills every field at once. The empty constructor
 * leaves the strings null and selected false, for setters to fill later.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class CompassTypeEntity extends BaseEntity {
    private String typeName;//类型名称
    private String typeColor;//类型颜色
    private String typeCount;//类型数量统计
    private boolean selected = false;//是否选中任务状态
    private String queryType;//查询类型

    public CompassTypeEntity() {
    }

    /**
     * Watch the argument order (name, count, color, query type, selected), which differs from the
     * order in which the fields are declared.
     */
    public CompassTypeEntity(String typeName, String typeCount, String typeColor, String queryType, boolean selected) {
        this.typeName = typeName;
        this.typeCount = typeCount;
        this.typeColor = typeColor;
        this.queryType = queryType;
        this.selected = selected;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
