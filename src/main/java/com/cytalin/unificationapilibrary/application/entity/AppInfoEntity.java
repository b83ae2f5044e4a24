/*
 * Carries details of one application as a plain bean extending BaseEntity. It holds descriptive
 * strings such as name, type, entry URL, icon and market status, plus a version string, five
 * per-star rating counts, a total comment count and a float score. Unlike AppEntity it has no
 * ORMLite annotations, so it is not mapped to a table here. Its getters return fields as stored,
 * so unset strings come back null rather than passing through StringUtils.nullToString. No method
 * derives one value from another, and each setter touches only its own field.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 类说明：应用实体类
 */
public class AppInfoEntity extends BaseEntity {

    /**
     * All String fields start null and stay null until their setter is called; nothing checks for
     * empty or null values.
     */
    private String applicationDetailsId;

    private String applicationName;

    private String applicationDesc;

    private String applicationType;

    private String applicationEntryUrl;

    private String applicationIcon;

    private String grantMode;

    private String grantModeDictName;

    private String applicationTypeDictName;

    private String marketApplicationId;

    private String marketApplicationStatus;

    private String marketApplicationStatusDictName;

    private String deviceType;

    private String deviceTypeDictName;

    /**
     * Route name is the last field shared with AppEntity; applicationVersion below has no
     * counterpart there.
     */
    private String applicationRouteName;
    private String applicationVersion;

    public String getApplicationDetailsId() {
        return applicationDetailsId;
    }

    public void setApplicationDetailsId(String applicationDetailsId) {
        this.applicationDetailsId = applicationDetailsId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationDesc() {
        return applicationDesc;
    }

    public void setApplicationDesc(String applicationDesc) {
        this.applicationDesc = applicationDesc;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationEntryUrl() {
        return applicationEntryUrl;
    }

    public void setApplicationEntryUrl(String applicationEntryUrl) {
        this.applicationEntryUrl = applicationEntryUrl;
    }

    public String getApplicationIcon() {
        return applicationIcon;
    }

    public void setApplicationIcon(String applicationIcon) {
        this.applicationIcon = applicationIcon;
    }

    public String getGrantMode() {
        return grantMode;
    }

    public void setGrantMode(String grantMode) {
        this.grantMode = grantMode;
    }

    public String getGrantModeDictName() {
        return grantModeDictName;
    }

    public void setGrantModeDictName(String grantModeDictName) {
        this.grantModeDictName = grantModeDictName;
    }

    public String getApplicationTypeDictName() {
        return applicationTypeDictName;
    }

    public void setApplicationTypeDictName(String applicationTypeDictName) {
        this.applicationTypeDictName = applicationTypeDictName;
    }

    public String getMarketApplicationId() {
        return marketApplicationId;
    }

    public void setMarketApplicationId(String marketApplicationId) {
        this.marketApplicationId = marketApplicationId;
    }

    public String getMarketApplicationStatus() {
        return marketApplicationStatus;
    }

    public void setMarketApplicationStatus(String marketApplicationStatus) {
        this.marketApplicationStatus = marketApplicationStatus;
    }

    public String getMarketApplicationStatusDictName() {
        return marketApplicationStatusDictName;
    }

    public void setMarketApplicationStatusDictName(String marketApplicationStatusDictName) {
        this.marketApplicationStatusDictName = marketApplicationStatusDictName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeDictName() {
        return deviceTypeDictName;
    }

    public void setDeviceTypeDictName(String deviceTypeDictName) {
        this.deviceTypeDictName = deviceTypeDictName;
    }

    public String getApplicationRouteName() {
        return applicationRouteName;
    }

    public void setApplicationRouteName(String applicationRouteName) {
        this.applicationRouteName = applicationRouteName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * The five star counts are independent ints that start at 0. Nothing checks that they add up
     * to totalCommentCount; for example, counts 3, 2, 0, 0, 1 sum to 6 only if 6 is also passed to
     * setTotalCommentCount.
     */
    private int fiveStar;
    private int fourStar;
    private int threeStar;
    private int twoStar;
    private int oneStar;

    public int getFiveStar() {
        return fiveStar;
    }

    /**
     * Accepts any int, including negative values; the star setters do no range checking.
     */
    public void setFiveStar(int fiveStar) {
        this.fiveStar = fiveStar;
    }

    public int getFourStar() {
        return fourStar;
    }

    public void setFourStar(int fourStar) {
        this.fourStar = fourStar;
    }

    public int getThreeStar() {
        return threeStar;
    }

    public void setThreeStar(int threeStar) {
        this.threeStar = threeStar;
    }

    public int getTwoStar() {
        return twoStar;
    }

    public void setTwoStar(int twoStar) {
        this.twoStar = twoStar;
    }

    public int getOneStar() {
        return oneStar;
    }

    public void setOneStar(int oneStar) {
        this.oneStar = oneStar;
    }

    /**
     * This total is set on its own and is never computed from the star counts.
     */
    private int totalCommentCount;

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    /**
     * Defaults to 0.0f and is never derived from the star counts. A weighted mean, such as
     * (5*3+4*2+1*1)/6 = 4.0 for the counts above, would have to be worked out and passed in by the
     * caller.
     */
    private float score;

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Returns the stored float unchanged; AppEntity keeps score as a String, so callers moving a
     * value between the two must convert it themselves.
     */
    public float getScore() {
        return score;
    }

}
