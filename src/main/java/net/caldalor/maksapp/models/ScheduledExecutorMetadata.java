/*
 * Describes a scheduled job: a tag, a run-once-or-repeat type, an init location, timing values,
 * the Runnable to run and some behaviour flags. A ScheduledExecutorMetadataBuilder takes the three
 * required values in its constructor and the rest through chained setters, then build copies
 * everything into a new instance. The built object has only getters, so its values stay fixed once
 * built; nothing in this class starts or schedules anything itself.
 */
package net.caldalor.maksapp.models;

import java.util.concurrent.TimeUnit;

public class ScheduledExecutorMetadata {
    /**
     * Stored and returned as given; this class attaches no behaviour to any constant.
     */
    public enum ScheduledExecutorInitLocation {
        TEMPORARY_LISTENERS,
        PERSISTENT_LISTENERS,
        ON_RESPONSE,
        ON_ERROR_RESPONSE,
        MANUAL
    }

    /**
     * Only stored here; this class itself reads neither the type nor the period.
     */
    public enum ScheduledExecutorType {
        ONCE,
        REPEATING
    }

    /**
     * The three constructor arguments are final and cannot change later. Optional values start at
     * Java defaults, so flags are false, delays and period 0, and runnable and timeUnit null
     * unless set; unlike BaseScheduledRunnable's builder there is no SECONDS default here.
     */
    public static class ScheduledExecutorMetadataBuilder {
        private final String tag;
        private final ScheduledExecutorType executorType;
        private final ScheduledExecutorInitLocation initLocation;

        private boolean continueToRunOnPauseOrOnDestroy;
        private long initialDelay;
        private long period;
        private Runnable runnable;
        private TimeUnit timeUnit;

        private boolean shouldCheckIfFragmentHidden;
        private boolean shouldOverwriteDelayAfterTerminating;

        public ScheduledExecutorMetadataBuilder(String tag,
                                                ScheduledExecutorType executorType,
                                                ScheduledExecutorInitLocation initLocation) {
            this.tag = tag;
            this.executorType = executorType;
            this.initLocation = initLocation;
        }

        /**
         * These static getters pass the builder's private values to the outer constructor.
         */
        public static boolean isContinueToRunOnPauseOrOnDestroy(ScheduledExecutorMetadataBuilder builder) {
            return builder.continueToRunOnPauseOrOnDestroy;
        }

        public static ScheduledExecutorType getExecutorType(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.executorType;
        }

        public static ScheduledExecutorInitLocation getInitLocation(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.initLocation;
        }

        public static long getInitialDelay(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.initialDelay;
        }

        public static long getPeriod(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.period;
        }

        public static Runnable getRunnable(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.runnable;
        }

        public static boolean isShouldCheckIfFragmentHidden(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.shouldCheckIfFragmentHidden;
        }

        public static boolean isShouldOverwriteDelayAfterTerminating(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.shouldOverwriteDelayAfterTerminating;
        }

        public static String getTag(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.tag;
        }

        public static TimeUnit getTimeUnit(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
            return builder.timeUnit;
        }

        /**
         * Each call makes a fresh instance from the builder's current values, so one builder can
         * produce several objects and later setter calls do not change earlier ones; all of them
         * refer to the same Runnable object, which is not copied.
         */
        public ScheduledExecutorMetadata build() {
            return new ScheduledExecutorMetadata(this);
        }

        /**
         * Setters return the builder itself so calls can be chained before build.
         */
        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder continueToRunOnPauseOrOnDestroy(boolean continueToRunOnPauseOrOnDestroy) {
            this.continueToRunOnPauseOrOnDestroy = continueToRunOnPauseOrOnDestroy;
            return this;
        }

        /**
         * Neither this nor period checks its value; zero or negative numbers are stored unchanged,
         * and their unit is whatever timeUnit holds.
         */
        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder initialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder period(long period) {
            this.period = period;
            return this;
        }

        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder runnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder setShouldCheckIfFragmentHidden(boolean shouldCheckIfFragmentHidden) {
            this.shouldCheckIfFragmentHidden = shouldCheckIfFragmentHidden;
            return this;
        }

        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder setShouldOverwriteDelayAfterTerminating(boolean shouldOverwriteDelayAfterTerminating) {
            this.shouldOverwriteDelayAfterTerminating = shouldOverwriteDelayAfterTerminating;
            return this;
        }

        /**
         * Leaving this unset keeps timeUnit null in the built object.
         */
        public ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }
    }

    /**
     * Copies of the builder values; with no setters they change only through a new build.
     */
    private ScheduledExecutorInitLocation initLocation;
    private ScheduledExecutorType executorType;

    private boolean continueToRunOnPauseOrOnDestroy;

    private String tag;
    private long initialDelay;
    private long period;
    private Runnable runnable;
    private TimeUnit timeUnit;

    private boolean shouldCheckIfFragmentHidden;
    private boolean shouldOverwriteDelayAfterTerminating;

    /**
     * Reads each value through the builder's static getters; being public, it can also be called
     * directly with a builder instead of through build.
     */
    public ScheduledExecutorMetadata(ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder builder) {
        this.tag = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getTag(builder);
        this.executorType = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getExecutorType(builder);
        this.initLocation = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getInitLocation(builder);
        this.initialDelay = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getInitialDelay(builder);
        this.period = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getPeriod(builder);
        this.timeUnit = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getTimeUnit(builder);
        this.runnable = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.getRunnable(builder);
        this.continueToRunOnPauseOrOnDestroy = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.isContinueToRunOnPauseOrOnDestroy(builder);
        this.shouldCheckIfFragmentHidden = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.isShouldCheckIfFragmentHidden(builder);
        this.shouldOverwriteDelayAfterTerminating = ScheduledExecutorMetadata.ScheduledExecutorMetadataBuilder.isShouldOverwriteDelayAfterTerminating(builder);
    }

    public ScheduledExecutorType getExecutorType() {
        return executorType;
    }

    public ScheduledExecutorInitLocation getInitLocation() {
        return initLocation;
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public long getPeriod() {
        return period;
    }

    /**
     * Returns the same Runnable object given to the builder.
     */
    public Runnable getRunnable() {
        return runnable;
    }

    public String getTag() {
        return tag;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public boolean isContinueToRunOnPauseOrOnDestroy() {
        return continueToRunOnPauseOrOnDestroy;
    }

    public boolean isShouldCheckIfFragmentHidden() {
        return shouldCheckIfFragmentHidden;
    }

    public boolean isShouldOverwriteDelayAfterTerminating() {
        return shouldOverwriteDelayAfterTerminating;
    }
}
