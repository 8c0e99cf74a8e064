/*
 * Contract for a task that can be put on a ScheduledExecutorService, notify a listener once
 * scheduled, be cancelled and report its state.
 */
package net.caldalor.maksapp.models;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

public interface BaseScheduledListener {
    void callRunnableScheduledV2();

    boolean isScheduled();

    void scheduleV2(@NonNull ScheduledExecutorService scheduledExecutorService, boolean ignoreIfScheduled);

    boolean isCancelled();

    void cancel(boolean mayInterruptIfRunning);

    boolean isDone();
}
