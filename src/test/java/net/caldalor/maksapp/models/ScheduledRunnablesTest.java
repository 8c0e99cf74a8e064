/*
 * Runs DelayedRunnable and FixedRateRunnable on a two-thread scheduled executor and records each
 * listener callback as a string made from the runnable's complete tag. Executor threads add events
 * while the test thread reads them, so the list is synchronized and count locks it while counting.
 * The test waits by polling with a time limit, then checks one-shot ticks, repeating ticks,
 * cancellation, rescheduling, main-looper delivery and a shut-down executor.
 */
package net.caldalor.maksapp.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.caldalor.maksapp.interfaces.BaseScheduledRunnableListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScheduledRunnablesTest {

    /**
     * Executor threads write to this list and the test thread reads it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private final BaseScheduledRunnableListener listener = new BaseScheduledRunnableListener() {
        @Override
        public void runnableScheduled(String tag, String tagSuffix, BaseScheduledRunnable runnable) {
            // The complete tag joins tag and suffix, so "live" and "42" give "live_42"; a tag
            // without a suffix stays as it is, as in "refresh".
            events.add("scheduled " + runnable.getCompleteTag());
        }

        @Override
        public void scheduledRunnableTick(String tag, String tagSuffix, BaseScheduledRunnable runnable) {
            events.add("tick " + runnable.getCompleteTag());
        }
    };

    private int count(String event) {
        // Collections.frequency iterates the list, and iterating a synchronized list requires
        // holding its lock.
        synchronized (events) {
            return Collections.frequency(events, event);
        }
    }

    /**
     * Polls every 5 ms until the event reaches atLeast or 5 seconds pass, then returns the current
     * count, so a caller can assert on a count that never arrived.
     */
    private int awaitCount(String event, int atLeast) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 5000; count(event) < atLeast && System.currentTimeMillis() < until; ) {
            Thread.sleep(5);
        }
        return count(event);
    }

    @Test
    public void taggedTasksTickTheirListenerOnceOrAtTheirRateUntilCancelled() throws Exception {
        // Two threads let the delayed task and the fixed-rate task run alongside each other.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
        DelayedRunnable delayed = new DelayedRunnable.Builder("live", "42").setDelay(10)
                .setTimeUnit(TimeUnit.MILLISECONDS).setListener(listener).build();
        delayed.scheduleV2(executor, false);
        // Already scheduled: not again.
        delayed.scheduleV2(executor, false);
        FixedRateRunnable fixed = new FixedRateRunnable.Builder("refresh").setInitialDelay(1).setPeriod(10)
                .setTimeUnit(TimeUnit.MILLISECONDS).setListener(listener).build();
        fixed.scheduleV2(executor, false);

        // Exactly one tick shows that the second scheduleV2 call added no second delayed task.
        assertEquals(1, awaitCount("tick live_42", 1));
        // With a 10 ms period, three ticks arrive well within the 5-second wait.
        assertTrue(awaitCount("tick refresh", 3) >= 3);
        assertEquals(1, count("scheduled live_42"));
        fixed.cancel(true);
        assertFalse(fixed.isScheduled());
        // A tick already under way may still land; then none come.
        int ticks;
        // Waits until the count holds steady over 50 ms, which absorbs a tick that was already
        // running at cancel.
        do {
            ticks = count("tick refresh");
            Thread.sleep(50);
        } while (ticks != count("tick refresh"));
        // A further 100 ms, ten periods, must bring no new tick.
        Thread.sleep(100);
        assertEquals(ticks, count("tick refresh"));
        assertEquals(1, count("tick live_42"));

        // After the first schedule, a reschedule may skip the initial delay.
        FixedRateRunnable hourly = new FixedRateRunnable.Builder("hourly").setInitialDelay(1).setPeriod(1)
                .setTimeUnit(TimeUnit.HOURS).setIgnoreInitialDelayAfterReschedule(true).setListener(listener).build();
        // The call with true counts as a reschedule; with setIgnoreInitialDelayAfterReschedule, it
        // skips the one-hour initial delay, so a tick arrives within the wait. Both schedules are
        // reported, which gives two.
        hourly.scheduleV2(executor, false);
        hourly.scheduleV2(executor, true);
        assertEquals(1, awaitCount("tick hourly", 1));
        assertEquals(2, count("scheduled hourly"));
        hourly.cancel(true);

        // A tick meant for the main thread waits for its looper.
        DelayedRunnable onMain = new DelayedRunnable.Builder("ui").setShouldRunOnMainLooper(true).setListener(listener).build();
        // run() is called directly on the test thread; with setShouldRunOnMainLooper, the tick is
        // posted to the main looper instead of being delivered at once.
        onMain.run();
        assertEquals(0, count("tick ui"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("tick ui"));

        // A shut-down executor takes no task and the listener hears nothing.
        executor.shutdownNow();
        new DelayedRunnable.Builder("late").setListener(listener).build().scheduleV2(executor, true);
        assertEquals(0, count("scheduled late"));
    }
}
