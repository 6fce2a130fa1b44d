package com.startapp.android.publish.common;

public class ConnectionInfo {
    /**
     * The current wifi connection. The SSID is as WifiManager gives it, quoted when it is text.
     */
    public static class WifiInfo {
        private final String ssid;
        private final int rssi;

        public WifiInfo(String ssid, int rssi) {
            this.ssid = ssid;
            this.rssi = rssi;
        }

        public String getSsid() {
            return this.ssid;
        }

        public int getRssi() {
            return this.rssi;
        }
    }
}
