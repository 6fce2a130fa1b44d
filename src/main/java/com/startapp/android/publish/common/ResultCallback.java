/*
 * Single-method callback that receives one untyped result object.
 */
package com.startapp.android.publish.common;

public interface ResultCallback {
    void onResult(Object obj);
}
