/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;

    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppKey() { return appKey; }
    public void setAutoTransferMessageAttachments(boolean value) { this.autoTransferMessageAttachments = value; }
    public void setAutoDownloadThumbnail(boolean value) { this.autoDownloadThumbnail = value; }
}
