/*
 * Wraps a Context in a Runnable, so a thread pool can later pass it to BackgroundWorker.doWork.
 */
package com.startapp.android.publish.common;

import android.content.Context;

final class ContextTask implements Runnable {
    final Context context;

    ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        BackgroundWorker.doWork(this.context);
    }
}
