/*
 * Holds one announcement's id, title, creation date and content as strings. Every getter passes
 * its field through StringUtils.nullToString before returning it, while each setter stores the
 * value exactly as given. A getter therefore returns whatever nullToString makes of the stored
 * value, not the raw field.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AnnounceDetailEntity extends BaseEntity {
    private String id;//": 通知公告ID
    private String title;//": 标题
    private String createDate;//": 创建时间
    private String content;//": 内容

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
