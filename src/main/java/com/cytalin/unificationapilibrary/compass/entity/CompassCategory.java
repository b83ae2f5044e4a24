/*
 * A task category shown as a tab. It carries the category id and name, the icon values for the
 * selected and normal states, and the flag exitInCategory. setTabTitle stores into categoryName,
 * and the overridden getTabTitle returns that same field, so the tab label is always the category
 * name.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;

/**
 * 指南针分类
 */

public class CompassCategory extends CustomTabEntity {
    private String categoryName;//分类名称
    private String categoryId;//分类id
    /**
     * Starts false and changes only through setExitInCategory.
     */
    private boolean exitInCategory = false;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setTabTitle(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Icon values are plain ints kept as given; they are 0 until set.
     */
    private int selectedIcon;
    private int normalIcon;

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    @Override
    public String getTabTitle() {
        return categoryName;
    }

    public boolean isExitInCategory() {
        return exitInCategory;
    }

    public void setExitInCategory(boolean exitInCategory) {
        this.exitInCategory = exitInCategory;
    }
}
