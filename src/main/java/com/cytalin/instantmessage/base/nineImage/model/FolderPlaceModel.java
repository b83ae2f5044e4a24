/*
 * Holds one slot of the combined image: a flag, an image URI, and key, which is set to the URI
 * once that image has loaded.
 */
package com.cytalin.instantmessage.base.nineImage.model;

public class FolderPlaceModel {
    public FolderPlaceModel() {
    }

    public FolderPlaceModel(boolean isGuiDang, String uri) {
        this.isGuiDang = isGuiDang;
        this.uri = uri;
    }

    public boolean isGuiDang;
    public String uri;
    /**
     * Stays null until a load for this URI completes.
     */
    public String key;

    public boolean isGuiDang() {
        return isGuiDang;
    }

    public void setGuiDang(boolean isGuiDang) {
        this.isGuiDang = isGuiDang;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
