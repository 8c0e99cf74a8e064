/*
 * Supplies auto-refresh scheduling settings: period, initial delay, schedule type and an enabled
 * flag.
 */
package net.caldalor.maksapp.activity.transparent.interfaces;

import net.caldalor.maksapp.models.BaseScheduledRunnable;

public interface AutoRefreshActivityListener {

    long autoRefreshPeriod();

    long autoRefreshInitialDelay();

    BaseScheduledRunnable.ScheduleType autoRefreshScheduleType();

    /**
     * Returns a boxed Boolean, so an implementation may return null.
     */
    Boolean isAutoRefreshEnabled();

}
