/*
 * Mutable bean extending BaseEntity that carries three strings, inHostPath, outHostPath and keyId,
 * through plain getters and setters with no validation or defaults, so each value stays null until
 * its setter is called.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class NewXXZXInfo extends BaseEntity {

    private String inHostPath;
    private String outHostPath;
    private String keyId;

    public String getInHostPath() {
        return inHostPath;
    }

    public void setInHostPath(String inHostPath) {
        this.inHostPath = inHostPath;
    }

    public String getOutHostPath() {
        return outHostPath;
    }

    public void setOutHostPath(String outHostPath) {
        this.outHostPath = outHostPath;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
