/*
 * ORMLite row linking one owner user to one contact. Only contactUserId and contactEntity have
 * getters, while keyId and userId can only be set through this class.
 */
package com.cytalin.unificationapilibrary.im.contact.db.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A contact of one logged-in user: keyId is contact userId + owner userId, userId the owner,
 * contactEntity the contact row (read back filled in).
 */
@DatabaseTable(tableName = "tb_contactuser")
public class DbContactUser extends BaseEntity {

    /**
     * Primary key. Because it joins the contact and owner ids, one contact saved for two owners
     * gives two rows, while saving it again for the same owner targets the same row.
     */
    @DatabaseField(id = true)
    private String keyId;

    @DatabaseField
    private String userId;

    @DatabaseField
    private String contactUserId;

    /**
     * Stored as a foreign key to the contact table's userId. foreignAutoRefresh makes ORMLite load
     * the full contact whenever this row is read, which costs an extra query per row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ImContactEntity contactEntity;

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    public ImContactEntity getContactEntity() {
        return contactEntity;
    }

    public void setContactEntity(ImContactEntity contactEntity) {
        this.contactEntity = contactEntity;
    }
}
