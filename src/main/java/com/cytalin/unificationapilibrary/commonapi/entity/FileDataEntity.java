package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 文件内容. data is the file's bytes in base64.
 */
public class FileDataEntity extends BaseEntity {
    /**
     * Decode the string from base64 before writing it out as bytes.
     */
    private String data;

    public String getData() {
        return data;
    }
}
