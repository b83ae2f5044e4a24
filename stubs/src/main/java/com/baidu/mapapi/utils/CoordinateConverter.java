/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** Holds a point and its source coordinate type (the app never asks for the conversion). */
public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private LatLng coord;
    private CoordType from;

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }
}
