/*
 * Describes one selectable kind of application as string fields plus a boolean selection flag, all
 * exposed through plain getters and setters with no conversion. Unlike ApplyEntity, the getters
 * return the fields as stored, so any value never set reads back as null.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 审批申请多种类型的实体
 */

public class AttendApplyType extends BaseEntity {
    /**
     * androidRoute and iosRoute are stored side by side, and neither is derived from the other; a
     * record may carry one, both or neither.
     */
    private String androidRoute;
    private String categoryId;
    private String categoryName;
    private String collectionStatus;
    /**
     * definitionCode, definitionId and definitionName are separate fields, and nothing here checks
     * that they refer to the same definition.
     */
    private String definitionCode;
    private String definitionId;
    private String definitionName;
    /**
     * Kept as an uninterpreted string; no code in this class parses or applies it.
     */
    private String definitionTitleRule;
    private String enterpriseId;
    private String formType;
    private String icon;
    /**
     * id is distinct from definitionId, sceneDefinitionId and originalFormId; each is stored
     * independently, and none is validated.
     */
    private String id;
    private String iosRoute;
    private String originalFormId;
    private String remarks;
    private String sceneDefinitionId;
    /**
     * showFlag and collectionStatus are strings rather than booleans, so callers must compare them
     * with equals; == would compare references.
     */
    private String showFlag;
    /**
     * startFormH5Url and startFormUrl are separate values; setting one leaves the other untouched.
     */
    private String startFormH5Url;
    private String startFormUrl;
    /**
     * This is the only primitive field. It starts as false on every new instance and, unlike the
     * string fields, can never be null.
     */
    private boolean selected;

    public String getAndroidRoute() {
        return androidRoute;
    }

    public void setAndroidRoute(String androidRoute) {
        this.androidRoute = androidRoute;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public String getDefinitionCode() {
        return definitionCode;
    }

    public void setDefinitionCode(String definitionCode) {
        this.definitionCode = definitionCode;
    }

    public String getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(String definitionId) {
        this.definitionId = definitionId;
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getDefinitionTitleRule() {
        return definitionTitleRule;
    }

    public void setDefinitionTitleRule(String definitionTitleRule) {
        this.definitionTitleRule = definitionTitleRule;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIosRoute() {
        return iosRoute;
    }

    public void setIosRoute(String iosRoute) {
        this.iosRoute = iosRoute;
    }

    public String getOriginalFormId() {
        return originalFormId;
    }

    public void setOriginalFormId(String originalFormId) {
        this.originalFormId = originalFormId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSceneDefinitionId() {
        return sceneDefinitionId;
    }

    public void setSceneDefinitionId(String sceneDefinitionId) {
        this.sceneDefinitionId = sceneDefinitionId;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getStartFormH5Url() {
        return startFormH5Url;
    }

    public void setStartFormH5Url(String startFormH5Url) {
        this.startFormH5Url = startFormH5Url;
    }

    public String getStartFormUrl() {
        return startFormUrl;
    }

    public void setStartFormUrl(String startFormUrl) {
        this.startFormUrl = startFormUrl;
    }

    /**
     * The getter uses the is-prefix convention, so bean-style tools see the property under the
     * name selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
