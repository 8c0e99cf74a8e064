/*
 * Base for tasks run by a ScheduledExecutorService that forward each run to a
 * BaseScheduledRunnableListener, identified by a tag and optional suffix. Settings come from a
 * Builder whose defaults are the MANUAL schedule type, seconds as time unit and running on the
 * executor thread; subclasses add a build method and their own timing. The ScheduledFuture in
 * future is what isScheduled, isDone, isCancelled and cancel inspect, and subclasses set it when
 * they schedule. scheduleV2 here only cancels a pending run; subclasses call it first and then
 * schedule.
 */
package net.caldalor.maksapp.models;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.caldalor.maksapp.interfaces.BaseScheduledRunnableListener;

public class BaseScheduledRunnable implements Runnable, BaseScheduledListener {
    protected String tag;
    protected String tagSuffix;
    protected ScheduleType scheduleType;
    protected String requestTag;
    protected boolean shouldRunOnMainLooper;
    protected TimeUnit timeUnit;
    /**
     * Set only by subclass scheduling; null means not scheduled, including after a successful
     * cancel.
     */
    protected ScheduledFuture<?> future;
    protected BaseScheduledRunnableListener listener;

    /**
     * Holds the shared settings; subclass builders add the setters and build.
     */
    public static class Builder {
        protected String tag;
        protected String tagSuffix;
        protected ScheduleType scheduleType;
        protected String requestTag;
        protected boolean shouldRunOnMainLooper;
        protected TimeUnit timeUnit;
        protected BaseScheduledRunnableListener listener;
        protected boolean checkIfIsListenerHiddenToSchedule;

        public Builder(String tag) {
            this.tag = tag;
            this.tagSuffix = null;
            this.scheduleType = ScheduleType.MANUAL;
            this.requestTag = null;
            this.timeUnit = TimeUnit.SECONDS;
            this.shouldRunOnMainLooper = false;
            this.listener = null;
        }

        public Builder(String tag, String tagSuffix) {
            this.tag = tag;
            this.tagSuffix = tagSuffix;
            this.scheduleType = ScheduleType.MANUAL;
            this.requestTag = null;
            this.timeUnit = TimeUnit.SECONDS;
            this.shouldRunOnMainLooper = false;
            this.listener = null;
        }
    }

    /**
     * Copies the builder's values, so changing the builder later does not affect this runnable.
     */
    public BaseScheduledRunnable(Builder builder) {
        this.tag = builder.tag;
        this.tagSuffix = builder.tagSuffix;
        this.scheduleType = builder.scheduleType;
        this.requestTag = builder.requestTag;
        this.timeUnit = builder.timeUnit;
        this.shouldRunOnMainLooper = builder.shouldRunOnMainLooper;
        this.listener = builder.listener;
    }

    public enum ScheduleType {
        LIFECYCLE_ON_RESUME, REQUEST_ON_RESPONSE, REQUEST_ON_ERROR_RESPONSE, MANUAL;
    }

    /**
     * Tells the listener the runnable was scheduled; nothing happens without a listener.
     */
    public void callRunnableScheduled(@NonNull ScheduledExecutorService scheduledExecutorService) {
        if (listener != null) {
            listener.runnableScheduled(tag, tagSuffix, this);
        }
    }

    public void callRunnableScheduledV2() {
        if (listener != null) {
            listener.runnableScheduled(tag, tagSuffix, this);
        }
    }

    /**
     * When the future is already done or cancelled the reference is simply dropped. Otherwise
     * Future.cancel is tried and the reference is dropped only if it succeeds, so a task that
     * finished meanwhile stays referenced and isScheduled stays true until the next cancel.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        if (isScheduled()) {
            if (isDone() || isCancelled()) {
                this.future = null;
            } else {
                if (this.future.cancel(mayInterruptIfRunning)) {
                    this.future = null;
                }
            }
        }
    }

    /**
     * Joins tag and suffix with an underscore, e.g. tag "poll" and suffix "3" give "poll_3"; a
     * null or empty suffix gives just "poll".
     */
    public String getCompleteTag() {
        StringBuilder builder = new StringBuilder();
        builder.append(getTag());

        String tagSuffix = getTagSuffix();
        if (tagSuffix != null && !tagSuffix.isEmpty()) {
            builder.append("_").append(getTagSuffix());
        }

        return builder.toString();
    }

    public BaseScheduledRunnableListener getListener() {
        return this.listener;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTagSuffix() {
        return this.tagSuffix;
    }

    /**
     * False when nothing has been scheduled.
     */
    public boolean isCancelled() {
        return this.future != null ? this.future.isCancelled() : false;
    }

    public boolean isDone() {
        return this.future != null ? this.future.isDone() : false;
    }

    public boolean isScheduled() {
        return this.future != null;
    }

    /**
     * With shouldRunOnMainLooper the tick is posted to the main thread and this method returns at
     * once, so on a fixed-rate schedule the next tick may come before the previous one has run
     * there.
     */
    public void run() {
        if (listener != null) {
            if (shouldRunOnMainLooper) {
                new Handler(Looper.getMainLooper())
                        .post(() -> listener.scheduledRunnableTick(tag, tagSuffix, this));
            } else {
                listener.scheduledRunnableTick(tag, tagSuffix, this);
            }
        }
    }

    /**
     * Passing true cancels any held future with interruption allowed; passing false leaves it
     * untouched. No new run is scheduled here.
     */
    @Override
    public void scheduleV2(@NonNull ScheduledExecutorService scheduledExecutorService, boolean ignoreIfScheduled) {
        if (ignoreIfScheduled) {
            if (future != null) {
                cancel(true);
            }
        }
    }
}
