package com.startapp.android.publish.common;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectionLogger implements RejectedExecutionHandler {
    RejectionLogger() {
    }

    @Override // java.util.concurrent.RejectedExecutionHandler
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        com.startapp.android.publish.common.utils.Logger.log(ThreadPools.TAG, 6, "ThreadPoolExecutor rejected execution! " + executor);
    }
}
