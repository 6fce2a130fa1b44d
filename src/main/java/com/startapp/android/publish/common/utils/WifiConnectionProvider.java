/*
 * Reads the current connection from the system WifiManager and copies its SSID and RSSI into a
 * ConnectionInfo.WifiInfo, with the SSID left as WifiManager returns it.
 */
package com.startapp.android.publish.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.startapp.android.publish.common.ConnectionInfo;

public final class WifiConnectionProvider {
    private WifiConnectionProvider() {
    }

    public static ConnectionInfo.WifiInfo getWifiInfo(Context context) {
        WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return new ConnectionInfo.WifiInfo(info.getSSID(), info.getRssi());
    }
}
