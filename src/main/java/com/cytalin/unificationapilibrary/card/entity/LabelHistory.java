package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片标签. labelAttr is the 1-based index of the label colour, as a string.
 */
public class LabelHistory extends BaseEntity {
    private String labelId;
    private String labelName;
    /**
     * Because the index is 1-based, labelAttr "1" maps to index 0 of a zero-based colour list.
     */
    private String labelAttr;

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelAttr() {
        return labelAttr;
    }
}
