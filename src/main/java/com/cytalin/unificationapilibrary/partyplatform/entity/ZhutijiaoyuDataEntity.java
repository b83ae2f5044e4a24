/*
 * Extends BaseListEntity with a list of ZhutijiaoyuEntity items; the getter returns the very list
 * object the setter received.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class ZhutijiaoyuDataEntity extends BaseListEntity{

    private List<ZhutijiaoyuEntity> list;

    public List<ZhutijiaoyuEntity> getList() {
        return list;
    }

    public void setList(List<ZhutijiaoyuEntity> list) {
        this.list = list;
    }
}
