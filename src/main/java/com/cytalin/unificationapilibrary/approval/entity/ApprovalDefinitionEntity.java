/*
 * Holds an approval definition's id; with no setter, deserialisation alone fills it.
 */
package com.cytalin.unificationapilibrary.approval.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 审批定义.
 */
public class ApprovalDefinitionEntity extends BaseEntity {
    private String definitionId;

    public String getDefinitionId() {
        return definitionId;
    }
}
