/*
 * List holder for score history: extends BaseListEntity and adds a list of ScoreHistoryEntity
 * records, kept and returned by reference.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class ScoreHistoryDataEntity extends BaseListEntity {

    private List<ScoreHistoryEntity> list;

    public List<ScoreHistoryEntity> getList() {
        return list;
    }

    public void setList(List<ScoreHistoryEntity> list) {
        this.list = list;
    }
}
