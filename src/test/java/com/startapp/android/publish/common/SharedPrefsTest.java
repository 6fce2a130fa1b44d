/*
 * Checks that SharedPrefs reads back each value type it stores on the application context, and how
 * getStringMap merges stored entries into the map it is given.
 */
package com.startapp.android.publish.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachTypeReadsBackWhatWasPut() {
        SharedPrefs.putBoolean(context, "boolean", true);
        SharedPrefs.putString(context, "string", "text");
        SharedPrefs.putInt(context, "int", 42);
        // 1L << 40 is 1099511627776, beyond int range, so a long cut down to an int would read
        // back wrong.
        SharedPrefs.putLong(context, "long", 1L << 40);

        assertEquals(true, SharedPrefs.getBoolean(context, "boolean", false));
        assertEquals("text", SharedPrefs.getString(context, "string", null));
        assertEquals(Integer.valueOf(42), SharedPrefs.getInt(context, "int", 0));
        assertEquals(Long.valueOf(1L << 40), SharedPrefs.getLong(context, "long", 0L));
        // No float is ever put, so this checks that the default comes back for a missing key.
        assertEquals(Float.valueOf(1.5f), SharedPrefs.getFloat(context, "float", 1.5f));
    }

    @Test
    public void stringMapIsAddedToTheGivenMap() {
        SharedPrefs.putStringMap(context, "map", Map.of("a", "1", "b", "2"));

        Map<String, String> map = new HashMap<>(Map.of("a", "old", "c", "3"));
        // The stored a=1 replaces the given a=old, b=2 is added, and c=3, which is only in the
        // given map, stays.
        assertEquals(Map.of("a", "1", "b", "2", "c", "3"), SharedPrefs.getStringMap(context, "map", map));
        // A missing key leaves the given empty map as it is.
        assertEquals(Map.of(), SharedPrefs.getStringMap(context, "missing", new HashMap<>()));
    }
}
