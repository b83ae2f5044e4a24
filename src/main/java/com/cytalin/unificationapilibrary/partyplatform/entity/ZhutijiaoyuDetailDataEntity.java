/*
 * Wraps one theme-education record together with its images. Both are read-only and either may be
 * null.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;
import java.util.Map;

/**
 * 主题教育详情 with its images (each map holds a fileId).
 */
public class ZhutijiaoyuDetailDataEntity extends BaseEntity {
    private ZhutijiaoyuEntity journalism;
    /**
     * Each entry is a string map. The getter hands out this list itself, not a copy.
     */
    private List<Map<String,String>> imageList;

    public ZhutijiaoyuEntity getJournalism() {
        return journalism;
    }

    public List<Map<String,String>> getImageList() {
        return imageList;
    }
}
