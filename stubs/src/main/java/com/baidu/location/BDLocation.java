/* Stand-in for the Baidu Location SDK (not served by Maven Central): written from the app's calls only. */
package com.baidu.location;

/**
 * One location fix. A run builds it with the setters and hands it to
 * {@link LocationClient#setLocation(BDLocation)}; the app reads it through the getters.
 */
public class BDLocation {
    /**
     * The Baidu SDK uses 61, 161 and 66 for these three, so compare by name, not number.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

    private int locType = TypeGpsLocation;
    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;
    private String locationDescribe;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }
}
