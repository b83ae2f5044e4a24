/*
 * Holds what a form needs about one uploaded file and picks a type icon for it from the file name.
 * fileSize is not set by the constructor and stays null until setFileSize is called.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.entity;

import com.cytalin.instantmessage.library.R;

import java.io.Serializable;

/**
 * A file uploaded for a form: its name, preview/download path, the server's file id and size.
 */
public class UploadFile implements Serializable {

    public String fileName;
    public String filePath;
    public String fileId;
    public String fileSize;

    public UploadFile(String fileName, String filePath, String fileId) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Icon for the file's type, from its name's extension.
     */
    public int getDefaultResId() {
        // A null name is treated as empty and so gets the generic icon.
        String name = fileName == null ? "" : fileName.toLowerCase();
        // Takes the text after the last dot, lower-cased. "Report.Final.PDF" gives "pdf" and
        // "archive.tar.gz" gives "gz"; a name with no dot, or ending in a dot, gives an empty
        // extension.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.unification_uilibrary_module_file_img;
            case "doc":
            case "docx":
            case "txt":
            case "pdf":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                return R.drawable.unification_uilibrary_module_file_doc;
            // Any other extension, including an empty one, gets the generic icon.
            default:
                return R.drawable.unification_uilibrary_module_file_other;
        }
    }
}
