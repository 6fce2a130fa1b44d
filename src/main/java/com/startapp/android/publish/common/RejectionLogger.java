/*
 * Handles a task refused by a ThreadPoolExecutor by logging an error that includes the executor's
 * description. The task is dropped, and no exception reaches the caller of execute.
 */
package com.startapp.android.publish.common;

import android.util.Log;

import com.startapp.android.publish.common.utils.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectionLogger implements RejectedExecutionHandler {
    RejectionLogger() {
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger.log(ThreadPools.TAG, Log.ERROR, "ThreadPoolExecutor rejected execution! " + executor);
    }
}
