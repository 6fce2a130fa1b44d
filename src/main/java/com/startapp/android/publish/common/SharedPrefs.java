/*
 * Static typed wrappers around one private SharedPreferences file, opened through the application
 * context on first use and cached in a static field. Each put builds a one-value edit and hands it
 * to EditorUtils.save. Each get unboxes its default, so a null default throws
 * NullPointerException. String maps are stored as JSON object text under a single key.
 */
package com.startapp.android.publish.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.startapp.android.publish.common.utils.EditorUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefs {
    private static SharedPreferences preferences = null;

    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("com.startapp.android.publish", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return Boolean.valueOf(getPreferences(context).getBoolean(key, defaultValue.booleanValue()));
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        EditorUtils.save(getPreferences(context).edit().putBoolean(key, value.booleanValue()));
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        EditorUtils.save(getPreferences(context).edit().putString(key, value));
    }

    public static Integer getInt(Context context, String key, Integer defaultValue) {
        return Integer.valueOf(getPreferences(context).getInt(key, defaultValue.intValue()));
    }

    public static void putInt(Context context, String key, Integer value) {
        EditorUtils.save(getPreferences(context).edit().putInt(key, value.intValue()));
    }

    public static Float getFloat(Context context, String key, Float defaultValue) {
        return Float.valueOf(getPreferences(context).getFloat(key, defaultValue.floatValue()));
    }

    public static Long getLong(Context context, String key, Long defaultValue) {
        return Long.valueOf(getPreferences(context).getLong(key, defaultValue.longValue()));
    }

    public static void putLong(Context context, String key, Long value) {
        EditorUtils.save(getPreferences(context).edit().putLong(key, value.longValue()));
    }

    /**
     * Stores the map as JSON text; for example, a map with key a and value 1 becomes {"a":"1"}.
     */
    public static void putStringMap(Context context, String key, Map<String, String> value) {
        putString(context, key, new JSONObject(value).toString());
    }

    /**
     * Copies the stored entries into the given map and returns that same map, so existing entries
     * stay unless a stored key overwrites them. A missing key, malformed text or a non-string
     * value fails inside the try and is caught, which leaves the map as filled so far.
     */
    public static Map<String, String> getStringMap(Context context, String key, Map<String, String> map) {
        String jsonString = getPreferences(context).getString(key, null);
        try {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    map.put(k, (String) jsonObject.get(k));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return map;
    }
}
