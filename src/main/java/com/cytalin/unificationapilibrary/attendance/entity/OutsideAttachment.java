/*
 * Links a stored file id to a sign-in id.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class OutsideAttachment extends BaseEntity {
    private String fileId;
    private String signinId;

    /**
     * The parameter is named photoId but is stored as fileId, so getFileId returns the photo id
     * passed in here.
     */
    public OutsideAttachment(String photoId, String signinId) {
        this.fileId = photoId;
        this.signinId = signinId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSigninId() {
        return signinId;
    }

    public void setSigninId(String signinId) {
        this.signinId = signinId;
    }
}
