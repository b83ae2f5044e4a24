/*
 * Adds only a list of compass tasks to BaseListEntity; getList returns the stored list itself.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * One page of compass tasks.
 */
public class CompassDataEntity extends BaseListEntity {
    private List<CompassTaskEntity> list;

    public List<CompassTaskEntity> getList() {
        return list;
    }
}
