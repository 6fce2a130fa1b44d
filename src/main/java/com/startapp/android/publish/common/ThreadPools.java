/*
 * Runs background work on two fixed-size thread pools chosen by priority, plus one single-thread
 * scheduler for delayed tasks. Both pools use unbounded queues, so tasks wait once all threads are
 * busy instead of creating more threads. The rejection logger is reached only when a pool refuses
 * work, such as after shutdown.
 */
package com.startapp.android.publish.common;

import android.os.Build;
import android.util.Log;

import com.startapp.android.publish.common.utils.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    /**
     * 4 threads below API 22, otherwise 8; the high-priority pool uses 10 or 20 on the same test.
     */
    private static final int defaultPoolSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 ? 4 : 8;
    private static final ThreadFactory defaultThreadFactory = new DefaultPriorityThreadFactory();
    private static final Executor highPriorityExecutor;
    private static final int highPriorityPoolSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 ? 10 : 20;
    private static final ThreadFactory highPriorityThreadFactory = new HighPriorityThreadFactory();
    private static final RejectedExecutionHandler rejectionHandler = new RejectionLogger();
    /**
     * Core size equals maximum size, so the pool never grows past defaultPoolSize; the 20-second
     * keep-alive would apply only if core threads were allowed to time out.
     */
    private static final Executor defaultExecutor = new ThreadPoolExecutor(defaultPoolSize, defaultPoolSize, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), defaultThreadFactory, rejectionHandler);
    private static final ScheduledExecutorService scheduledExecutor = new ScheduledThreadPoolExecutor(1);
    static final String TAG = ThreadPools.class.getSimpleName();

    public enum Priority {
        DEFAULT,
        HIGH
    }

    static {
        highPriorityExecutor = new ThreadPoolExecutor(highPriorityPoolSize, highPriorityPoolSize, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), highPriorityThreadFactory, rejectionHandler);
    }

    /**
     * The delay is in milliseconds, and tasks run one at a time on the single scheduler thread.
     */
    public static ScheduledFuture<?> schedule(Runnable command, long initialDelay) {
        return scheduledExecutor.schedule(command, initialDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * Any priority other than HIGH uses the default pool. Any exception, including the
     * NullPointerException from a null priority, is logged and swallowed, so this method never
     * throws.
     */
    public static void executeWithPriority(Priority priority, Runnable runnable) {
        Executor executor = null;
        try {
            executor = priority.equals(Priority.HIGH) ? highPriorityExecutor : defaultExecutor;
            executor.execute(runnable);
        } catch (Exception e) {
            Logger.log(TAG, Log.ERROR, "executeWithPriority failed to execute! " + executor);
        }
    }
}
