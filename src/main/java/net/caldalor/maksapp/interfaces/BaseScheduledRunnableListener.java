package net.caldalor.maksapp.interfaces;

import net.caldalor.maksapp.models.BaseScheduledRunnable;

/**
 * Told when a runnable is scheduled and on each of its ticks, with its tag and tag suffix.
 */
public interface BaseScheduledRunnableListener {

    void runnableScheduled(String tag, String tagSuffix, BaseScheduledRunnable runnable);

    void scheduledRunnableTick(String tag, String tagSuffix, BaseScheduledRunnable runnable);
}
