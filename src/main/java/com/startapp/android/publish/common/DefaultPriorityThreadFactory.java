/*
 * Creates threads named with a fixed prefix plus a per-factory counter that starts at 1 and rises
 * by one for each thread, so the first two are "#1" and "#2".
 */
package com.startapp.android.publish.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DefaultPriorityThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    DefaultPriorityThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "defaultPriorityThreadFactory #" + this.threadCount.getAndIncrement());
    }
}
