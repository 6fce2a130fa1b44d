package com.startapp.android.publish.common.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /**
     * Priority is an android.util.Log level, such as 6 for ERROR.
     */
    public static void log(String tag, int priority, String message) {
        Log.println(priority, tag, message);
    }
}
