/*
 * Mutable dictionary entry: a label and its value, plus the id and name of the definition it
 * belongs to. Every field is settable.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 字典项. selected is only local picker state.
 */
public class DictEntity extends BaseEntity {
    /**
     * The label and value are independent strings; nothing keeps them in step when one is set.
     */
    private String label;
    private String value;
    private String definitionId;
    private String definitionName;
    /**
     * Defaults to false. Nothing here clears it, so resetting a picker means setting it false on
     * each entry.
     */
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
