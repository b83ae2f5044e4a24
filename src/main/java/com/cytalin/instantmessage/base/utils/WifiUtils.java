/*
 * Tells whether the active network is Wi-Fi through ConnectivityManager. It reads the current
 * connection's SSID and BSSID through WifiManager into an immutable WifiInfos pair.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi the device is on, for Wi-Fi punches.
 */
public class WifiUtils {

    /**
     * An immutable holder; either value is null when the system gave no connection info.
     */
    public static class WifiInfos {
        private final String wifiName;
        private final String wifiMac;

        WifiInfos(String wifiName, String wifiMac) {
            this.wifiName = wifiName;
            this.wifiMac = wifiMac;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiMac() {
            return wifiMac;
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Gives false when there is no manager or no active network, or when the active network is
        // another type such as mobile data.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The network's SSID (as the system gives it, possibly quoted) and its access point's BSSID. */
    public static WifiInfos getWIFIInfo(Context context) {
        // The Wi-Fi service is taken from the application context rather than the context passed
        // in.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        // Both values come from the same WifiInfo snapshot, so name and BSSID belong to one
        // connection.
        return new WifiInfos(info == null ? null : info.getSSID(), info == null ? null : info.getBSSID());
    }
}
