package com.startapp.android.publish.common.utils;

import android.content.SharedPreferences;

public final class EditorUtils {
    private EditorUtils() {
    }

    /**
     * Later reads see the values at once. The file is written in the background.
     */
    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
