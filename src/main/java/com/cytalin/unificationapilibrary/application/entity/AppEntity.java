/*
 * Maps one application entry to the ORMLite table tb_appentity, keyed by keyId. It has columns for
 * the owning user, bottom-bar order and visibility, a selection flag, two int image values, a
 * local-app marker, a category id and many descriptive strings. Most String getters pass their
 * field through StringUtils.nullToString, while getKeyId, getUserId, getLocalApp, getShowInBottom
 * and getApplicationCategoryId return the raw field. The fields isShow, selected and applicationId
 * have no @DatabaseField, so they exist only in memory. No accessor reads or changes any field but
 * its own, so setters can be called in any order.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

@DatabaseTable(tableName = "tb_appentity")
public class AppEntity extends BaseEntity {

    /**
     * id = true makes this the row key ORMLite uses to find and update the entry, so each stored
     * entity needs its own non-null keyId.
     */
    @DatabaseField(id = true)
    private String keyId;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Stored as is and returned raw by getUserId, so it can come back null.
     */
    @DatabaseField
    private String userId;

    /**
     * 底部栏应用顺序
     *
     */
    @DatabaseField(defaultValue = "-1")
    private int bottomAppOrder = -1;
    /**
     *  默认应用只在列表中显示
     */
    @DatabaseField(defaultValue = "hide")
    private String showInBottom;

    /**
     * This flag is stored, unlike selected below; isSelect and setSelect read and write this one.
     */
    @DatabaseField
    private boolean isSelect;

    /**
     * Persisted int with no column default; an unset instance holds 0.
     */
    @DatabaseField
    private int pressedImg;

    @DatabaseField
    private int normalImg;

    //本地默认二级菜单应用
    @DatabaseField
    private String localApp;

    /**
     * 底部应用顺序
     */
    public void setBottomAppOrder(int bottomAppOrder) {
        // Any int is accepted without checks, including values below -1.
        this.bottomAppOrder = bottomAppOrder;
    }

    public int getBottomAppOrder() {
        return bottomAppOrder;
    }


    /**
     * Not annotated, so it is never stored; every instance starts false, including one just loaded
     * from the table.
     */
    private boolean isShow = false;
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Returns the raw field, without the nullToString wrapping used by the descriptive getters
     * below.
     */
    public String getApplicationCategoryId() {
        return applicationCategoryId;
    }

    public void setApplicationCategoryId(String applicationCategoryId) {
        this.applicationCategoryId = applicationCategoryId;
    }

    public String getShowInBottom() {
        return showInBottom;
    }

    public void setShowInBottom(String showInBottom) {
        this.showInBottom = showInBottom;
    }

    //应用分类Id
    @DatabaseField
    private String applicationCategoryId;

    /**
     * Each String column from here to groupName is returned through StringUtils.nullToString by
     * its getter.
     */
    @DatabaseField
    private String applicationDetailsId;
    @DatabaseField
    private String applicationName;
    @DatabaseField
    private String applicationDesc;
    @DatabaseField
    private String applicationType;
    @DatabaseField
    private String applicationEntryUrl;
    @DatabaseField
    private String applicationIcon;
    @DatabaseField
    private String applicationunSelectIcon;

    /**
     * Kept only in memory and separate from the stored isSelect, so its value is lost when the
     * entity is read back from the table.
     */
    private boolean selected;

    /**
     * Not annotated, so it is not stored, yet getApplicationId still wraps it with
     * StringUtils.nullToString like the persisted strings.
     */
    private String applicationId;

    /**
     * Score is kept here as a String, whereas AppInfoEntity holds it as a float; neither class
     * converts between the two.
     */
    @DatabaseField
    private String score;
    @DatabaseField
    private String grantMode;
    @DatabaseField
    private String grantModeDictName;
    @DatabaseField
    private String applicationTypeDictName;
    @DatabaseField
    private String marketApplicationId;
    @DatabaseField
    private String marketApplicationStatus;
    @DatabaseField
    private String marketApplicationStatusDictName;
    @DatabaseField
    private String deviceType;
    @DatabaseField
    private String deviceTypeDictName;
    @DatabaseField
    private String applicationRouteName;

    @DatabaseField
    private String groupName;

    public String getApplicationDetailsId() {
        return StringUtils.nullToString(applicationDetailsId);
    }

    public void setApplicationDetailsId(String applicationDetailsId) {
        this.applicationDetailsId = applicationDetailsId;
    }

    public String getApplicationName() {
        return StringUtils.nullToString(applicationName) ;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationDesc() {
        return StringUtils.nullToString(applicationDesc);
    }

    public void setApplicationDesc(String applicationDesc) {
        this.applicationDesc = applicationDesc;
    }

    public String getApplicationType() {
        return StringUtils.nullToString(applicationType);
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationEntryUrl() {
        return StringUtils.nullToString(applicationEntryUrl);
    }

    public void setApplicationEntryUrl(String applicationEntryUrl) {
        this.applicationEntryUrl = applicationEntryUrl;
    }

    public String getApplicationIcon() {
        return  StringUtils.nullToString(applicationIcon);
    }

    public void setApplicationIcon(String applicationIcon) {
        this.applicationIcon = applicationIcon;
    }
    public void setApplicationunSelectIcon(String applicationunSelectIcon) {
        this.applicationunSelectIcon = applicationunSelectIcon;
    }

    public String getApplicationunSelectIcon() {
        return StringUtils.nullToString(applicationunSelectIcon);
    }

    public String getScore() {
        return StringUtils.nullToString(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGrantMode() {
        return StringUtils.nullToString(grantMode);
    }

    public void setGrantMode(String grantMode) {
        this.grantMode = grantMode;
    }

    public String getGrantModeDictName() {
        return StringUtils.nullToString(grantModeDictName);
    }

    public void setGrantModeDictName(String grantModeDictName) {
        this.grantModeDictName = grantModeDictName;
    }

    public String getApplicationTypeDictName() {
        return StringUtils.nullToString(applicationTypeDictName);
    }

    public void setApplicationTypeDictName(String applicationTypeDictName) {
        this.applicationTypeDictName = applicationTypeDictName;
    }

    public String getMarketApplicationId() {
        return StringUtils.nullToString(marketApplicationId);
    }

    public void setMarketApplicationId(String marketApplicationId) {
        this.marketApplicationId = marketApplicationId;
    }

    public String getMarketApplicationStatus() {
        return StringUtils.nullToString(marketApplicationStatus);
    }

    public void setMarketApplicationStatus(String marketApplicationStatus) {
        this.marketApplicationStatus = marketApplicationStatus;
    }

    public String getMarketApplicationStatusDictName() {
        return StringUtils.nullToString(marketApplicationStatusDictName);
    }

    public void setMarketApplicationStatusDictName(String marketApplicationStatusDictName) {
        this.marketApplicationStatusDictName = marketApplicationStatusDictName;
    }

    public String getDeviceType() {
        return StringUtils.nullToString(deviceType);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeDictName() {
        return StringUtils.nullToString(deviceTypeDictName);
    }

    public void setDeviceTypeDictName(String deviceTypeDictName) {
        this.deviceTypeDictName = deviceTypeDictName;
    }

    public String getApplicationRouteName() {
        return StringUtils.nullToString(applicationRouteName);
    }

    public void setApplicationRouteName(String applicationRouteName) {
        this.applicationRouteName = applicationRouteName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return StringUtils.nullToString(groupName);
    }

    /**
     * Because applicationId is not persisted, a loaded entity returns whatever nullToString gives
     * for a null field.
     */
    public String getApplicationId() {
        return StringUtils.nullToString(applicationId);
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Reads the in-memory selected field, not the stored isSelect that isSelect() returns.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPressedImg() {
        return pressedImg;
    }

    public void setPressedImg(int pressedImg) {
        this.pressedImg = pressedImg;
    }

    public int getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(int normalImg) {
        this.normalImg = normalImg;
    }

    /**
     * Returned raw, so a null column value stays null.
     */
    public String getLocalApp() {
        return localApp;
    }

    public void setLocalApp(String localApp) {
        this.localApp = localApp;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the persisted isSelect column; setSelected writes the in-memory selected field
     * instead.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

}
