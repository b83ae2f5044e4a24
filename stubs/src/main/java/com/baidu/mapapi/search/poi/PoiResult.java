/* Stand-in for the Baidu Map SDK search (not served by Maven Central; the real one asks Baidu's servers): written from the app's calls only. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The places a search found. */
public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    /** An answer with nothing found. */
    public PoiResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }

    public PoiResult(List<PoiInfo> allPoi) {
        super(ERRORNO.NO_ERROR);
        this.allPoi = allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
