/*
 * Plain serializable holder for one image record, filled and read only through its getters and
 * setters, with no logic of its own.
 */
package com.cytalin.commonunification.localresource.entity;

import java.io.Serializable;

/**
 * One image row of the media store: its id, local file path and the folder (bucket) it lies in.
 */
public class Image implements Serializable {
    /**
     * Fixed so that serialized copies do not depend on a computed id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All values are kept as strings, including both ids.
     */
    private String _id;
    private String localPath;
    private String bucket_display_name;
    private String bucket_id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getBucket_display_name() {
        return bucket_display_name;
    }

    public void setBucket_display_name(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }
}
