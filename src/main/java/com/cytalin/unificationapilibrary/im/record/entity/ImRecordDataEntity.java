/*
 * Wraps a list of ImRecord rows in the BaseListEntity shape; list stays null until setList is
 * called.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class ImRecordDataEntity extends BaseListEntity {

    private List<ImRecord> list;

    public List<ImRecord> getList() {
        return list;
    }

    public void setList(List<ImRecord> list) {
        this.list = list;
    }
}
