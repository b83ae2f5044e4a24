/*
 * Extends BaseListEntity and holds a page of JiaBanRuleEntity items in list, stored and returned
 * by reference without copying.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class ExtraworkRuleDataEntity extends BaseListEntity {
    private List<JiaBanRuleEntity> list;

    public List<JiaBanRuleEntity> getList() {
        return list;
    }

    public void setList(List<JiaBanRuleEntity> list) {
        this.list = list;
    }
}
