/*
 * Holds a list of AppCategoryEntity objects as a plain bean extending BaseEntity, with only a
 * getter and a setter for it.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class AppCategoryDataEntity extends BaseEntity {

    private List<AppCategoryEntity> list;

    public List<AppCategoryEntity> getList() {
        return list;
    }

    public void setList(List<AppCategoryEntity> list) {
        this.list = list;
    }
}
