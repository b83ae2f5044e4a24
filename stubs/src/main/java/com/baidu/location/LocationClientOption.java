/* Stand-in for the Baidu Location SDK (not served by Maven Central): written from the app's calls only. */
package com.baidu.location;

/** Options of a {@link LocationClient}; kept as given (the stand-in has no device to tune). */
public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private boolean needAltitude;
    private boolean ignoreKillProcess;
    private boolean needDeviceDirect;
    private String addrType;
    private boolean ignoreCacheException;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setIsNeedLocationDescribe(boolean need) { this.needLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { this.needLocationPoiList = need; }
    public void setIsNeedAltitude(boolean need) { this.needAltitude = need; }
    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }
    public void setNeedDeviceDirect(boolean need) { this.needDeviceDirect = need; }
    public void setAddrType(String addrType) { this.addrType = addrType; }
    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }

    public int getScanSpan() { return scanSpan; }
    public String getCoorType() { return coorType; }
}
