package com.cytalin.unificationmanagement.library.customview.customtab.listener;

/**
 * A tab of MyTabLayout: its title and whether it is the selected one.
 */
public abstract class CustomTabEntity {

    /**
     * Starts false. Keeping just one tab selected is left to whoever calls setSelected.
     */
    private boolean selected;

    public CustomTabEntity() {
    }

    public abstract String getTabTitle();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
