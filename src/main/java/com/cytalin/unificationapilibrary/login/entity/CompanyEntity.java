/*
 * Links the user's identity id in one enterprise to that enterprise's id and name. All three are
 * read-only strings.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 用户所在企业 (one identity per enterprise).
 */
public class CompanyEntity extends BaseEntity {
    private String identityId;
    private String enterpriseId;
    private String enterpriseName;

    public String getIdentityId() {
        return identityId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }
}
