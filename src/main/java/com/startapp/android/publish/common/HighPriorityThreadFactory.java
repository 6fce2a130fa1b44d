/*
 * Creates threads named with the high-priority prefix plus a per-factory counter starting at 1;
 * only the name differs from the default factory's threads.
 */
package com.startapp.android.publish.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class HighPriorityThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    HighPriorityThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "highPriorityThreadFactory #" + this.threadCount.getAndIncrement());
    }
}
