/*
 * Holds only an option title string, read-only here, for a picker to show.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * One option of a picker.
 */
public class OptionItem extends BaseEntity {
    private String optionTitle;

    public String getOptionTitle() {
        return optionTitle;
    }
}
