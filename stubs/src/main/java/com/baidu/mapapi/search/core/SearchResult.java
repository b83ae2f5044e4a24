/* Stand-in for the Baidu Map SDK search (not served by Maven Central; the real one asks Baidu's servers): written from the app's calls only. */
package com.baidu.mapapi.search.core;

/** Base of every search answer: its error state. */
public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR, PERMISSION_UNFINISHED }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
