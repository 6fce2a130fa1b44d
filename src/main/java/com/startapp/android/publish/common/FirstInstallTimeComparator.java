/*
 * Orders PackageInfo objects by firstInstallTime, newest first. compare casts both arguments, so
 * passing any other type throws ClassCastException.
 */
package com.startapp.android.publish.common;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;

import java.util.Comparator;

final class FirstInstallTimeComparator implements Comparator {
    FirstInstallTimeComparator() {
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public int compare(Object lhs, Object rhs) {
        return compareFirstInstallTime((PackageInfo) lhs, (PackageInfo) rhs);
    }

    // Newest install first
    @SuppressLint({"InlinedApi"})
    public int compareFirstInstallTime(PackageInfo lhsInfo, PackageInfo rhsInfo) {
        long lhsTime = lhsInfo.firstInstallTime;
        long rhsTime = rhsInfo.firstInstallTime;
        // Install times 200 and 100 give -1, so in an ascending sort the package installed at 200
        // comes before the one installed at 100.
        return lhsTime > rhsTime ? -1 : lhsTime == rhsTime ? 0 : 1;
    }
}
