/*
 * Tests ThreadPools in three ways. Each priority must run its task on a thread from its own named
 * factory. A null priority must be logged at ERROR under the ThreadPools tag instead of thrown.
 * schedule must hold a task back for at least the given milliseconds.
 */
package com.startapp.android.publish.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolsTest {
    private static String threadNameOf(ThreadPools.Priority priority) throws Exception {
        // FutureTask is a Runnable whose get returns the name of the thread that ran it, and the 5
        // second timeout keeps a stuck pool from hanging the test.
        FutureTask<String> task = new FutureTask<>(() -> Thread.currentThread().getName());
        ThreadPools.executeWithPriority(priority, task);
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void runsEachTaskOnThePoolItsPriorityNames() throws Exception {
        // Only the name prefix is checked, so the pool must name its threads after its factory.
        assertTrue(threadNameOf(ThreadPools.Priority.DEFAULT).startsWith("defaultPriorityThreadFactory #"));
        assertTrue(threadNameOf(ThreadPools.Priority.HIGH).startsWith("highPriorityThreadFactory #"));
    }

    @Test
    public void nullPriorityIsLoggedAtErrorNotThrown() {
        ThreadPools.executeWithPriority(null, () -> { });

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ThreadPools");
        // Exactly one entry shows the failure is reported once, and reaching this line shows that
        // executeWithPriority returned normally.
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.startsWith("executeWithPriority failed to execute!"));
    }

    @Test
    public void scheduledTaskRunsOnlyAfterItsDelay() throws Exception {
        AtomicLong ranAt = new AtomicLong();
        long start = System.nanoTime();
        // schedule returns a future, so get blocks until the task has run or 5 seconds pass.
        ThreadPools.schedule(() -> ranAt.set(System.nanoTime()), 300).get(5, TimeUnit.SECONDS);
        // The gap between nanoTime before scheduling and nanoTime inside the task must reach 300
        // ms, which is 300000000 ns.
        assertTrue(ranAt.get() - start >= TimeUnit.MILLISECONDS.toNanos(300));
    }
}
