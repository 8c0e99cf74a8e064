/*
 * A repeating task submitted to a ScheduledExecutorService at a fixed rate, with initial delay and
 * period in the builder's time unit, both defaulting to 10. It counts how often it has been
 * scheduled, and with ignoreInitialDelayAfterReschedule set, each schedule after the first starts
 * at once instead of waiting the initial delay. scheduleV2 keeps the future for cancel and the
 * state checks; scheduleAtFixedRate also stores it but does not cancel an earlier one first.
 */
package net.caldalor.maksapp.models;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.caldalor.maksapp.interfaces.BaseScheduledRunnableListener;

public class FixedRateRunnable extends BaseScheduledRunnable {

    public static final long DEFAULT_INITIAL_DELAY = 10;
    public static final long DEFAULT_PERIOD = 10;

    public static class Builder extends BaseScheduledRunnable.Builder {
        private long initialDelay = DEFAULT_INITIAL_DELAY;
        private long period = DEFAULT_PERIOD;
        /**
         * Defaults to false, so the initial delay applies on every schedule unless set.
         */
        private boolean ignoreInitialDelayAfterReschedule;

        public Builder(String tag) {
            super(tag);
        }

        public Builder(String tag, String tagSuffix) {
            super(tag, tagSuffix);
        }

        /**
         * Static reads of the builder's private fields, used by the FixedRateRunnable constructor.
         */
        public static boolean getIgnoreInitialDelayAfterReschedule(FixedRateRunnable.Builder builder) {
            return builder.ignoreInitialDelayAfterReschedule;
        }

        public static long getInitialDelay(FixedRateRunnable.Builder builder) {
            return builder.initialDelay;
        }

        public static long getPeriod(FixedRateRunnable.Builder builder) {
            return builder.period;
        }

        public FixedRateRunnable build() {
            return new FixedRateRunnable(this);
        }

        public FixedRateRunnable.Builder setIgnoreInitialDelayAfterReschedule(boolean ignoreInitialDelayAfterReschedule) {
            this.ignoreInitialDelayAfterReschedule = ignoreInitialDelayAfterReschedule;
            return this;
        }

        public FixedRateRunnable.Builder setInitialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public FixedRateRunnable.Builder setListener(BaseScheduledRunnableListener listener) {
            this.listener = listener;
            return this;
        }

        public FixedRateRunnable.Builder setPeriod(long period) {
            this.period = period;
            return this;
        }

        public FixedRateRunnable.Builder setRequestTag(String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public FixedRateRunnable.Builder setScheduleType(ScheduleType scheduleType) {
            this.scheduleType = scheduleType;
            return this;
        }

        public FixedRateRunnable.Builder setShouldRunOnMainLooper(boolean shouldRunOnMainLooper) {
            this.shouldRunOnMainLooper = shouldRunOnMainLooper;
            return this;
        }

        public FixedRateRunnable.Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }
    }

    private long initialDelay;
    private long period;

    private boolean ignoreInitialDelayAfterReschedule;
    /**
     * Counts schedules; it is only tested against zero to choose the initial delay.
     */
    private int scheduleCounter;

    public FixedRateRunnable(FixedRateRunnable.Builder builder) {
        super(builder);
        this.initialDelay = FixedRateRunnable.Builder.getInitialDelay(builder);
        this.period = FixedRateRunnable.Builder.getPeriod(builder);
        this.ignoreInitialDelayAfterReschedule = FixedRateRunnable.Builder.getIgnoreInitialDelayAfterReschedule(builder);
        this.scheduleCounter = 0;
    }

    /**
     * Also raises scheduleCounter, so each call here, including one made from outside, counts as a
     * schedule for the initial-delay rule.
     */
    public void callRunnableScheduledV2() {
        super.callRunnableScheduledV2();
        scheduleCounter++;
    }

    public void scheduleAtFixedRate(@NonNull ScheduledExecutorService scheduledExecutorService) {
        callRunnableScheduled(scheduledExecutorService);

        long initialDelay = this.initialDelay;
        // Example: initialDelay 10 with the flag set; the first call waits 10 units and the
        // counter becomes 1, then any later call waits 0 before its first tick.
        if (ignoreInitialDelayAfterReschedule && scheduleCounter > 0) {
            initialDelay = 0;
        }

        future = scheduledExecutorService.scheduleAtFixedRate(this, initialDelay, period, timeUnit);
        scheduleCounter++;
    }

    @Override
    public void scheduleV2(@NonNull ScheduledExecutorService scheduledExecutorService, boolean ignoreIfScheduled) {
        super.scheduleV2(scheduledExecutorService, ignoreIfScheduled);

        long initialDelay = this.initialDelay;
        if (ignoreInitialDelayAfterReschedule && scheduleCounter > 0) {
            initialDelay = 0;
        }

        // A true ignoreIfScheduled means the base call has cancelled the old future and the task
        // is submitted again; false submits only when no future is held.
        if (future == null || ignoreIfScheduled) {
            // Unlike DelayedRunnable, a RejectedExecutionException from a shut-down executor is
            // not caught and reaches the caller.
            future = scheduledExecutorService.scheduleAtFixedRate(this, initialDelay, period, timeUnit);
            // Notifying here also raises scheduleCounter, which makes the next scheduleV2 skip the
            // initial delay when the flag is set.
            callRunnableScheduledV2();
        }
    }
}
