/*
 * Carries two string payloads, appData and webData. getAppData goes through
 * StringUtils.nullToString, but getWebData returns the field directly, so it yields null whenever
 * no value was set.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class PartyResourcesEntity extends BaseEntity {
    private String appData;//app端数据
    private String webData;//": "web端数据"

    public String getAppData() {
        return StringUtils.nullToString(appData);
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getWebData() {
        return webData;
    }

    public void setWebData(String webData) {
        this.webData = webData;
    }
}
