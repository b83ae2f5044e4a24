/* Stand-in for the Baidu Map SDK search (not served by Maven Central; the real one asks Baidu's servers): written from the app's calls only. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** What a point is: its address, a description of the spot and the places around it. */
public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;
    private String sematicDescription;
    private List<PoiInfo> poiList;

    /** An answer with nothing found. */
    public ReverseGeoCodeResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }

    public ReverseGeoCodeResult(String address, LatLng location, String sematicDescription, List<PoiInfo> poiList) {
        super(ERRORNO.NO_ERROR);
        this.address = address;
        this.location = location;
        this.sematicDescription = sematicDescription;
        this.poiList = poiList;
    }

    public String getAddress() { return address; }
    public LatLng getLocation() { return location; }
    public String getSematicDescription() { return sematicDescription; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
