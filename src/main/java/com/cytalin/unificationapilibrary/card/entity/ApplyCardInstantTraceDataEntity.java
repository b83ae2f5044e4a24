/*
 * Wraps the identifiers and status of one scene instance together with the list of its trace
 * entries. Every accessor returns or stores the field as is, so any field never set reads as null.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * description:场景轨迹data
 */
public class ApplyCardInstantTraceDataEntity extends BaseEntity {

    private String sceneInstantId;
    private String flowDefineId;
    private String flowInstantId;
    private String sceneStatus;
    /**
     * Holds ApplyCardInstantTraceEntity items; the getter returns this same reference, so changes
     * made through it affect this object.
     */
    private List<ApplyCardInstantTraceEntity> traceList;

    public String getSceneInstantId() {
        return sceneInstantId;
    }

    public void setSceneInstantId(String sceneInstantId) {
        this.sceneInstantId = sceneInstantId;
    }

    public String getFlowDefineId() {
        return flowDefineId;
    }

    public void setFlowDefineId(String flowDefineId) {
        this.flowDefineId = flowDefineId;
    }

    public String getFlowInstantId() {
        return flowInstantId;
    }

    public void setFlowInstantId(String flowInstantId) {
        this.flowInstantId = flowInstantId;
    }

    public String getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(String sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public List<ApplyCardInstantTraceEntity> getTraceList() {
        return traceList;
    }

    public void setTraceList(List<ApplyCardInstantTraceEntity> traceList) {
        this.traceList = traceList;
    }
}
