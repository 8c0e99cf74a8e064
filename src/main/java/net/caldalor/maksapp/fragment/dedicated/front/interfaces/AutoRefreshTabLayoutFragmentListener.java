/*
 * Supplies auto-refresh settings for a tab layout: three Boolean flags, a delay and an interval as
 * boxed Long, and the Runnable to run.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

public interface AutoRefreshTabLayoutFragmentListener {
    Boolean shouldCheckIfFragmentHidden();

    Boolean shouldOverwriteDelayAfterTerminating();

    Boolean isAutoRefreshEnabled();

    Long autoRefreshDelay();

    Long autoRefreshInterval();

    Runnable autoRefreshRunnable();
}
