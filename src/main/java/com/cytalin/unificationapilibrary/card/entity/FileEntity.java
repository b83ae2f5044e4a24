package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 附件/图片. showPath is the address the app builds to show it; it is set locally, not read from the backend.
 */
public class FileEntity extends BaseEntity {
    private String fileId;
    /**
     * fileId and attachId are separate fields, each with its own setter; setting one leaves the
     * other unchanged.
     */
    private String attachId;
    private String fileName;
    private String fileSize;
    /**
     * showPath has no default and is null until the app sets it.
     */
    private String showPath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getShowPath() {
        return showPath;
    }

    public void setShowPath(String showPath) {
        this.showPath = showPath;
    }
}
