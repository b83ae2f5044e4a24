/*
 * List holder for meetings: extends BaseListEntity and adds a list of MeetingEntity items that is
 * stored and returned by reference.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class MeetingDataEntity extends BaseListEntity {

    private List<MeetingEntity> list;

    public List<MeetingEntity> getList() {
        return list;
    }

    public void setList(List<MeetingEntity> list) {
        this.list = list;
    }
}
