/*
 * Tests LocalBroadcastManager on the application context. A receiver for the "ping" action is
 * registered before each test and unregistered after it, and it records each action it gets in
 * received. The tests show that sendBroadcast reports a match at once but the receiver runs only
 * when the main looper is idled, that an action or type the filter does not hold gives false, and
 * that unregistering stops matching.
 */
package com.startapp.android.publish.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastManagerTest {
    private final List<String> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent.getAction());
        }
    };
    private LocalBroadcastManager manager;

    @Before
    public void register() {
        manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registerReceiver(receiver, new IntentFilter("ping"));
    }

    /**
     * This also runs after unregisteredReceiverGetsNothing, so unregistering the same receiver
     * twice must not throw.
     */
    @After
    public void unregister() {
        manager.unregisterReceiver(receiver);
    }

    @Test
    public void deliversToAMatchingReceiverOnceTheMainLooperRuns() {
        assertTrue(manager.sendBroadcast(new Intent("ping")));
        // Delivery is queued, so nothing has arrived yet even though sendBroadcast returned true.
        assertTrue(received.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ping"), received);
    }

    @Test
    public void sendThatMatchesNoFilterReturnsFalse() {
        assertFalse(manager.sendBroadcast(new Intent("other")));
        // The filter names no data type, so an intent that carries a MIME type does not match,
        // even with the right action.
        assertFalse(manager.sendBroadcast(new Intent("ping").setType("text/plain")));
    }

    @Test
    public void unregisteredReceiverGetsNothing() {
        manager.unregisterReceiver(receiver);

        // With no receiver left for "ping", the send matches nothing and returns false.
        assertFalse(manager.sendBroadcast(new Intent("ping")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }
}
