/*
 * Lists the installed packages through the PackageManager, sorts them with
 * FirstInstallTimeComparator and saves their names, joined by commas, in SharedPrefs under
 * INSTALLED_PACKAGES_KEY. start only queues a ContextTask on the DEFAULT priority pool and returns
 * at once, so the saved value appears some time later.
 */
package com.startapp.android.publish.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saves the installed package names, newest install first, on the default pool.
 */
public class BackgroundWorker {
    /**
     * SharedPrefs key of the comma-separated package names.
     */
    public static final String INSTALLED_PACKAGES_KEY = "installedPackages";

    public static void start(Context context) {
        ThreadPools.executeWithPriority(ThreadPools.Priority.DEFAULT, new ContextTask(context));
    }

    static void doWork(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        Collections.sort(packages, new FirstInstallTimeComparator());
        List<String> names = new ArrayList<>();
        for (PackageInfo info : packages) {
            names.add(info.packageName);
        }
        // An empty package list saves an empty string; readers get the order back by splitting on
        // commas.
        SharedPrefs.putString(context, INSTALLED_PACKAGES_KEY, TextUtils.join(",", names));
    }
}
