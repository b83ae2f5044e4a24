/* Stand-in for the Baidu Map SDK search (not served by Maven Central; the real one asks Baidu's servers): written from the app's calls only. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** A search answer the app receives but never reads (the stand-in never sends one). */
public class PoiDetailSearchResult extends SearchResult {
}
