/*
 * Checks that BackgroundWorker saves the installed package names ordered by first install time,
 * latest first. It installs fake packages through Robolectric's package manager shadow and polls
 * SharedPrefs until the background write shows up.
 */
package com.startapp.android.publish.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkerTest {
    @Test
    public void savesTheInstalledPackagesNewestFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long[] installTimes = {2000, 3000, 1000};
        for (int i = 0; i < installTimes.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "app." + i;
            info.firstInstallTime = installTimes[i];
            shadowOf(context.getPackageManager()).installPackage(info);
        }

        BackgroundWorker.start(context);
        String saved = null;
        // start returns before the work runs, so this polls every 10 ms for about 5 seconds at
        // most until the key exists.
        for (int tries = 0; saved == null && tries < 500; tries++) {
            Thread.sleep(10);
            saved = SharedPrefs.getString(context, BackgroundWorker.INSTALLED_PACKAGES_KEY, null);
        }
        // Times 3000, 2000 and 1000 give app.1, app.0, app.2, and the test app's own package comes
        // last.
        assertEquals("app.1,app.0,app.2," + context.getPackageName(), saved);
    }
}
