/*
 * Holds one meeting's id, name, place, host and time as strings; MeetingDataResponse carries a
 * list of these and MeetingDetailResponse a single one.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class MeetingEntity extends BaseEntity {
    private String id;//id
    private String name;//会议名称
    private String place;//地点
    private String host;//主持人
    private String time;//时间

    /**
     * Like every getter in this class, this routes the field through StringUtils.nullToString. The
     * setters store values unchanged, so nothing is converted when a value is set.
     */
    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils.nullToString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace() {
        return StringUtils.nullToString(place);
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getHost() {
        return StringUtils.nullToString(host);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTime() {
        return StringUtils.nullToString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }
}
