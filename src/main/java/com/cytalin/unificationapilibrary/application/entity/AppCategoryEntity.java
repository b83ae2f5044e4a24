package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;

/**
 * 应用分类. One app market category; it is also a tab, titled by its categoryName.
 */
public class AppCategoryEntity extends CustomTabEntity {
    private String id;
    private String categoryName;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The tab label is categoryName, so setCategoryName also renames the tab.
     */
    @Override
    public String getTabTitle() {
        return categoryName;
    }
}
