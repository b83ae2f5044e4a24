/*
 * Pairs a Baidu map PoiInfo with a validity code, an accuracy value and an image URL.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.instantmessage.base.base.BaseEntity;

public class MyOverLayInfo extends BaseEntity {
    private PoiInfo poiInfo;
    private String poiType; //1有效 0无效
    private float accuracy;//精度
    private String imgUrl;

    /**
     * Leaves accuracy at 0.0f and imgUrl at null. imgUrl can only be set afterwards through
     * setImgUrl, since neither constructor takes it.
     */
    public MyOverLayInfo(PoiInfo poiInfo, String poiType) {
        this.poiInfo = poiInfo;
        this.poiType = poiType;
    }

    /**
     * Delegates to the two-argument constructor first, then sets accuracy, so both constructors
     * share the same assignment of poiInfo and poiType.
     */
    public MyOverLayInfo(PoiInfo poiInfo, String poiType, float accuracy) {
        this(poiInfo, poiType);
        this.accuracy = accuracy;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
