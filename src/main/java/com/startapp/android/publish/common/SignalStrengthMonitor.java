/*
 * Keeps one process-wide monitor that registers a phone-state listener for signal strength and
 * exposes the latest value as a string. The string is e106 until the first callback, after which
 * SignalStrengthListener writes it. getInstance returns null until init has run, and later init
 * calls do nothing.
 */
package com.startapp.android.publish.common;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.startapp.android.publish.common.utils.WifiConnectionProvider;

public class SignalStrengthMonitor {
    private static SignalStrengthMonitor instance = null;
    protected String signalStrength = "e106";
    /**
     * Built during field initialisation, before the constructor body runs; if building the
     * listener throws, this field stays null.
     */
    private PhoneStateListener listener = createListener();
    private Context context;

    private SignalStrengthMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startListening(Context context) {
        listen(context, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public void stopListening(Context context) {
        listen(context, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * LISTEN_NONE stops updates. Any failure, such as a missing service, is swallowed.
     */
    private void listen(Context context, int events) {
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.listener, events);
        } catch (Exception e) {
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SignalStrengthMonitor(context);
            getInstance().startListening(context);
        }
    }

    public static SignalStrengthMonitor getInstance() {
        return instance;
    }

    /**
     * Only a type equal to WIFI, ignoring case, yields wifi details; any other type returns null,
     * and a null type throws NullPointerException.
     */
    public ConnectionInfo.WifiInfo getConnectionInfo(String connectionType) {
        if (connectionType.toLowerCase().compareTo("WIFI".toLowerCase()) == 0) {
            return WifiConnectionProvider.getWifiInfo(this.context);
        }
        return null;
    }

    public String getSignalStrength() {
        return this.signalStrength;
    }

    private PhoneStateListener createListener() {
        PhoneStateListener phoneStateListener = null;
        try {
            phoneStateListener = new SignalStrengthListener(this);
        } catch (Exception e) {
        }
        return phoneStateListener;
    }
}
