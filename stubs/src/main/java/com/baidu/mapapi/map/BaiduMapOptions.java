/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

/** Options of a map created in code; the app sets none. */
public class BaiduMapOptions {
}
