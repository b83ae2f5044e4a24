/*
 * Holds one item with an id, cover, title, creation date, content and homeDisplayImage, all as
 * strings. ZhutijiaoyuResponse carries a list of these through ZhutijiaoyuDataEntity, which keeps
 * them in its list field.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ZhutijiaoyuEntity extends BaseEntity {
    private String id;//": "id";
    private String cover;//": "图标";
    private String title;//": "标题";
    private String createDate;//": "创建时间";
    private String content;//": "内容";
    private String homeDisplayImage;//首页大图

    /**
     * All six getters route their field through StringUtils.nullToString, and all six setters
     * store the argument unchanged, so no processing happens when a value is written.
     */
    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return StringUtils.nullToString(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return StringUtils.nullToString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return StringUtils.nullToString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Like cover, this is a plain string returned through nullToString; this class adds no address
     * prefix to it.
     */
    public String getHomeDisplayImage() {
        return StringUtils.nullToString(homeDisplayImage);
    }

    public void setHomeDisplayImage(String homeDisplayImage) {
        this.homeDisplayImage = homeDisplayImage;
    }
}
