/*
 * Carries only a task definition id string, with a getter and no setter.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 任务定义.
 */
public class TaskDefineEntity extends BaseEntity {
    private String taskDefineId;

    public String getTaskDefineId() {
        return taskDefineId;
    }
}
