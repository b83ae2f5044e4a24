/*
 * Wraps a single policy-process record under the key policiesProcesses. The getter returns it as
 * stored, or null when it is absent.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 政策流程详情.
 */
public class ZhengceliuchengDetailDataEntity extends BaseEntity {
    private ZhengceliuchengEntity policiesProcesses;

    public ZhengceliuchengEntity getPoliciesProcesses() {
        return policiesProcesses;
    }
}
