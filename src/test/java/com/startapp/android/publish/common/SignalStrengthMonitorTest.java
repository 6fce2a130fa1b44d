/*
 * Checks SignalStrengthMonitor against Robolectric's telephony and wifi shadows. It covers the
 * signal level text before and after a signal change and that stopListening freezes the last
 * value. It also checks that getConnectionInfo wraps the wifi connection and gives null for
 * "mobile". All checks sit in one method because the monitor keeps its first context for the whole
 * process.
 */
package com.startapp.android.publish.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class SignalStrengthMonitorTest {
    /**
     * Builds a SignalStrength with one LTE cell at the given RSRP in dBm, so the level that
     * SignalStrength reports follows from that value.
     */
    private static SignalStrength lteSignal(int rsrp) {
        return SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(List.of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build()))
                .build();
    }

    /** One method, as init keeps the first context it is given for the rest of the process. */
    @Test
    public void monitorGivesTheSignalLevelAndTheWifiInfo() {
        Context context = RuntimeEnvironment.getApplication();
        SignalStrengthMonitor.init(context);
        SignalStrengthMonitor monitor = SignalStrengthMonitor.getInstance();
        // A fresh monitor gives this string before any signal has been set on the shadow.
        assertEquals("e106", monitor.getSignalStrength());

        SignalStrength strong = lteSignal(-80);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(strong);
        // Setting the signal on the shadow reaches the monitor at once, and the monitor gives that
        // level as a decimal string.
        assertEquals(Integer.toString(strong.getLevel()), monitor.getSignalStrength());

        monitor.stopListening(context);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(lteSignal(-130));
        // After stopListening, the weaker -130 signal is not seen, so the level from -80 stays.
        assertEquals(Integer.toString(strong.getLevel()), monitor.getSignalStrength());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setRssi(-55);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ConnectionInfo.WifiInfo info = monitor.getConnectionInfo("wifi");
        // The SSID keeps the quotes that WifiManager puts around a text name.
        assertEquals("\"home\"", info.getSsid());
        assertEquals(-55, info.getRssi());
        // A "mobile" request gives null rather than a wifi reading.
        assertNull(monitor.getConnectionInfo("mobile"));
    }
}
