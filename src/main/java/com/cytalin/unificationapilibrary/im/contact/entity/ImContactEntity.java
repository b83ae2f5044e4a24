/*
 * ORMLite row for one contact user, keyed by userId, holding name and photo for both the user and
 * one identity. Every column has only a getter, so rows get their values from ORMLite's reflective
 * reads rather than from setter calls.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 联系人. Stored locally by DbImContactService, one row per contact user (userId is the key), and
 * joined from DbContactUser.
 */
@DatabaseTable(tableName = "tb_imcontact")
public class ImContactEntity extends BaseEntity {

    /**
     * Primary key. DbContactUser's foreign column stores this value, so changing a contact's
     * userId breaks its links from those rows.
     */
    @DatabaseField(id = true)
    private String userId;

    @DatabaseField
    private String userName;

    @DatabaseField
    private String userPhoto;

    @DatabaseField
    private String identityId;

    @DatabaseField
    private String identityName;

    @DatabaseField
    private String identityPhoto;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getIdentityPhoto() {
        return identityPhoto;
    }
}
