/*
 * Read-only record of a request to join an enterprise. It holds the enterprise's id and name, the
 * applicant's real name and the request status. It also holds the enterprise's location as
 * province, city and district names, and two levels of industry category name.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 加入企业申请. applyStatus is a code kept as a string.
 */
public class ApplyCompanyEntity extends BaseEntity {
    private String enterpriseId;
    private String enterpriseName;
    private String realName;
    private String applyStatus;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Two levels of category name are kept as separate strings rather than a list, so a deeper
     * category level has no field.
     */
    private String industryCategoryName1;
    private String industryCategoryName2;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getRealName() {
        return realName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getIndustryCategoryName1() {
        return industryCategoryName1;
    }

    public String getIndustryCategoryName2() {
        return industryCategoryName2;
    }
}
