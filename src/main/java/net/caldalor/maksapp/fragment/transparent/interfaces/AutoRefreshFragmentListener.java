/*
 * Supplies a fragment's auto-refresh settings: an enabled flag, a period, an initial delay and a
 * schedule type.
 */
package net.caldalor.maksapp.fragment.transparent.interfaces;

import net.caldalor.maksapp.models.BaseScheduledRunnable;

public interface AutoRefreshFragmentListener {
    Boolean isAutoRefreshEnabled();

    long autoRefreshPeriod();

    long autoRefreshInitialDelay();

    BaseScheduledRunnable.ScheduleType autoRefreshScheduleType();

}
