/*
 * Supplies scheduled work directly as BaseScheduledRunnable objects rather than as metadata.
 */
package net.caldalor.maksapp.activity.transparent.interfaces;

import java.util.List;

import net.caldalor.maksapp.models.BaseScheduledRunnable;

public interface ScheduledExecutorListenerV2 {

    List<BaseScheduledRunnable> getScheduledRunnableList();


}
