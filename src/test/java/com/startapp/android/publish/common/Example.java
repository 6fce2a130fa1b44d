/*
 * Drives the library's main calls in one Robolectric run and prints what each gives: tasks on
 * every ThreadPools priority plus one delayed task, a local broadcast with and without a receiver,
 * SharedPrefs ints and string maps, the SignalStrengthMonitor's signal level and wifi info, and
 * BackgroundWorker's package list. It asserts nothing, so it only shows behaviour in its output.
 */
package com.startapp.android.publish.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses the library as an app would, with Robolectric as the host, and prints what each call
 * gives. Left out of the test run: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // Three countdowns are awaited, one for each task posted below.
        CountDownLatch ran = new CountDownLatch(3);
        for (ThreadPools.Priority priority : ThreadPools.Priority.values()) {
            ThreadPools.executeWithPriority(priority, () -> {
                System.out.println(priority + " task ran on " + Thread.currentThread().getName());
                ran.countDown();
            });
        }
        ThreadPools.schedule(() -> {
            System.out.println("scheduled task ran after 100 ms on " + Thread.currentThread().getName());
            ran.countDown();
        }, 100);
        // await gives up after 5 seconds without failing, so the run goes on even if a task has
        // not run yet.
        ran.await(5, TimeUnit.SECONDS);

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                System.out.println("received broadcast " + intent.getAction() + " with " + intent.getStringExtra("text"));
            }
        }, new IntentFilter("example.HELLO"));
        // sendBroadcast only reports whether a receiver matched; the receiver has not run at this
        // point.
        System.out.println("sendBroadcast matched: " + broadcasts.sendBroadcast(new Intent("example.HELLO").putExtra("text", "hi")));
        // No receiver listens for this action, so this prints false.
        System.out.println("sendBroadcast of an unknown action matched: " + broadcasts.sendBroadcast(new Intent("example.NOBODY")));
        // Delivery is queued on the main looper, so the receiver prints only once the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPrefs.putInt(context, "launches", 3);
        System.out.println("preference launches = " + SharedPrefs.getInt(context, "launches", 0));
        Map<String, String> map = new HashMap<>();
        map.put("color", "blue");
        SharedPrefs.putStringMap(context, "settings", map);
        // getStringMap adds the saved entries to the map it is given and returns it, so the new
        // HashMap ends up holding color=blue.
        System.out.println("string map settings = " + SharedPrefs.getStringMap(context, "settings", new HashMap<>()));

        // The monitor is set up with init before getInstance is asked for it.
        SignalStrengthMonitor.init(context);
        SignalStrengthMonitor monitor = SignalStrengthMonitor.getInstance();
        System.out.println("signal level = " + monitor.getSignalStrength());
        ConnectionInfo.WifiInfo wifi = monitor.getConnectionInfo("WIFI");
        System.out.println("wifi SSID = " + wifi.getSsid() + ", RSSI = " + wifi.getRssi());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.newest";
        // Using the current time as the install time should put this package first in the saved
        // list.
        installed.firstInstallTime = System.currentTimeMillis();
        shadowOf(context.getPackageManager()).installPackage(installed);
        BackgroundWorker.start(context);
        String saved = null;
        // start works in the background, so this polls for the saved value, as
        // BackgroundWorkerTest does.
        for (int tries = 0; saved == null && tries < 500; tries++) {
            Thread.sleep(10);
            saved = SharedPrefs.getString(context, BackgroundWorker.INSTALLED_PACKAGES_KEY, null);
        }
        System.out.println("installed packages, newest first = " + saved);
    }
}
