/*
 * Read-only names of the user's enterprise, organization unit and post, each a string with only a
 * getter and no ids, so they suit display but not lookup.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 用户所在企业/部门/岗位.
 */
public class ImUserOrganEntity extends BaseEntity {
    private String enterpriseName;
    private String organName;
    private String postName;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getOrganName() {
        return organName;
    }

    public String getPostName() {
        return postName;
    }
}
