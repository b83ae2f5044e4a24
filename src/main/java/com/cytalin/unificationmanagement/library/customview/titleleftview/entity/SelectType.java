package com.cytalin.unificationmanagement.library.customview.titleleftview.entity;

import java.io.Serializable;

/**
 * A chosen value: the label shown to the user, the value sent to the server, and an optional
 * object it came from.
 */
public class SelectType implements Serializable {

    private String labelName;
    private String labelValue;
    /**
     * Part of the serialised state, so the object must itself be Serializable or serialisation
     * throws.
     */
    private Object extraObj;

    public SelectType() {
    }

    /**
     * extraObj stays null.
     */
    public SelectType(String labelName, String labelValue) {
        this.labelName = labelName;
        this.labelValue = labelValue;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }
}
