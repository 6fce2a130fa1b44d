/*
 * Receives signal-strength updates from the telephony service and writes the level, as decimal
 * text, into the monitor's signalStrength field. getLevel is looked up by reflection. If that
 * method is absent the field becomes e104, and if the call fails it becomes e105.
 */
package com.startapp.android.publish.common;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SignalStrengthListener extends PhoneStateListener {
    final SignalStrengthMonitor owner;

    SignalStrengthListener(SignalStrengthMonitor signalStrengthMonitor) {
        this.owner = signalStrengthMonitor;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        try {
            Method getLevel = SignalStrength.class.getMethod("getLevel");
            this.owner.signalStrength = Integer.toString((Integer) getLevel.invoke(signalStrength));
        } catch (NoSuchMethodException e) {
            this.owner.signalStrength = "e104";
        } catch (IllegalAccessException e2) {
            this.owner.signalStrength = "e105";
        } catch (IllegalArgumentException e3) {
            this.owner.signalStrength = "e105";
        } catch (InvocationTargetException e4) {
            this.owner.signalStrength = "e105";
        }
    }
}
