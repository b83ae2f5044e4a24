/*
 * Wraps a single AnnounceDetailEntity in the notice field; AnnounceDetailResponse binds this class
 * as its first type argument.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class AnnounceDataEntity extends BaseEntity {
    private AnnounceDetailEntity notice;

    public AnnounceDetailEntity getNotice() {
        return notice;
    }

    public void setNotice(AnnounceDetailEntity notice) {
        this.notice = notice;
    }
}
