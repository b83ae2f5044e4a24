/*
 * Holds one record with an id, title, creation date and content, the same four string fields as
 * AnnounceDetailEntity. Each getter returns its field through StringUtils.nullToString, and each
 * setter assigns the argument as is, so no value is changed when it is stored.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ZhengceliuchengEntity extends BaseEntity {
    private String id;//id
    private String title;//标题
    private String createDate;//创建时间
    private String content;//内容

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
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
}
