/*
 * Pairs a boolean flag with a URI string and a key. The two-argument constructor sets the flag and
 * the URI but leaves key null. key has no accessors, so it is set only through its public field.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class FolderPlaceModel extends BaseEntity {
    public boolean isGuiDang;
    public String uri;
    public String key;

    public FolderPlaceModel(){

    }

    public FolderPlaceModel(boolean isGuiDang,String uri){
        this.isGuiDang = isGuiDang;
        this.uri = uri;
    }

    public boolean isGuiDang() {
        return isGuiDang;
    }

    public void setGuiDang(boolean guiDang) {
        isGuiDang = guiDang;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
