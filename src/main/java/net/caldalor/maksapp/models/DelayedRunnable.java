/*
 * A one-shot task that runs once after a delay, in the builder's time unit, on a
 * ScheduledExecutorService. Its builder adds the delay, default DEFAULT_DELAY, on top of the base
 * settings. schedule submits without keeping the future, while scheduleV2 stores it so cancel and
 * the state checks work.
 */
package net.caldalor.maksapp.models;

import androidx.annotation.NonNull;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.caldalor.maksapp.interfaces.BaseScheduledRunnableListener;

public class DelayedRunnable extends BaseScheduledRunnable {

    /**
     * Read in the configured time unit, so 10 means ten seconds under the default unit.
     */
    public static final long DEFAULT_DELAY = 10;

    public static class Builder extends BaseScheduledRunnable.Builder {
        protected long delay = DEFAULT_DELAY;

        public Builder(String tag) {
            super(tag);
        }

        public Builder(String tag, String tagSuffix) {
            super(tag, tagSuffix);
        }

        public DelayedRunnable build() {
            return new DelayedRunnable(this);
        }

        public DelayedRunnable.Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public DelayedRunnable.Builder setListener(BaseScheduledRunnableListener listener) {
            this.listener = listener;
            return this;
        }

        public DelayedRunnable.Builder setRequestTag(String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public DelayedRunnable.Builder setScheduleType(ScheduleType scheduleType) {
            this.scheduleType = scheduleType;
            return this;
        }

        public DelayedRunnable.Builder setShouldRunOnMainLooper(boolean shouldRunOnMainLooper) {
            this.shouldRunOnMainLooper = shouldRunOnMainLooper;
            return this;
        }

        public DelayedRunnable.Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }
    }

    private long delay;

    public DelayedRunnable(DelayedRunnable.Builder builder) {
        super(builder);
        this.delay = builder.delay;
    }

    public void callRunnableScheduledV2() {
        super.callRunnableScheduledV2();
    }

    /**
     * The listener is told before the task is submitted, and the returned future is not stored, so
     * isScheduled stays false and cancel cannot stop a run started this way.
     */
    public void schedule(@NonNull ScheduledExecutorService scheduledExecutorService) {
        callRunnableScheduled(scheduledExecutorService);
        scheduledExecutorService.schedule(this, delay, timeUnit);
    }

    @Override
    public void scheduleV2(@NonNull ScheduledExecutorService scheduledExecutorService, boolean ignoreIfScheduled) {
        super.scheduleV2(scheduledExecutorService, ignoreIfScheduled);

        // With ignoreIfScheduled false an existing future is kept; with true the base call has
        // already cancelled the old one and a new run is submitted regardless.
        if (future == null || ignoreIfScheduled) {
            try {
                future = scheduledExecutorService.schedule(this, delay, timeUnit);
                // The listener hears of the schedule only after submission succeeds; a rejected
                // submission, as after executor shutdown, leaves future as it was and sends no
                // notice.
                callRunnableScheduledV2();
            } catch (RejectedExecutionException e) {
                // java.util.concurrent.ScheduledThreadPoolExecutor has been shutdown
            }
        }
    }
}
