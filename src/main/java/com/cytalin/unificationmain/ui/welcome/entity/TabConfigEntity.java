/*
 * Data holder for one tab's configuration: a name, a type, and paired normal and selected values
 * for both the text state and the image. Each field has a plain getter and setter with no checks
 * or defaults, so every field starts as null.
 */
package com.cytalin.unificationmain.ui.welcome.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * tab配置类
 */
public class TabConfigEntity extends BaseEntity {


   /**
    * Values are stored exactly as given; nothing in this class validates, converts or links the
    * selected and normal pairs.
    */
   private String tabSelected;
   private String tabNormal;
   private String tabName;
   private String tabImgNormal;
   private String tabImgSelected;
   private String tabType;

    public String getTabSelected() {
        return tabSelected;
    }

    public void setTabSelected(String tabSelected) {
        this.tabSelected = tabSelected;
    }

    public String getTabNormal() {
        return tabNormal;
    }

    public void setTabNormal(String tabNormal) {
        this.tabNormal = tabNormal;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabImgNormal() {
        return tabImgNormal;
    }

    public void setTabImgNormal(String tabImgNormal) {
        this.tabImgNormal = tabImgNormal;
    }

    public String getTabImgSelected() {
        return tabImgSelected;
    }

    public void setTabImgSelected(String tabImgSelected) {
        this.tabImgSelected = tabImgSelected;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
