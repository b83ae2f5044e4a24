/*
 * Read-only result of a file upload: the file's id, name and size, all strings; a caller that
 * needs the size as a number must parse fileSize.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 上传结果.
 */
public class UploadFileDataEntity extends BaseEntity {
    private String fileId;
    private String fileName;
    private String fileSize;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }
}
