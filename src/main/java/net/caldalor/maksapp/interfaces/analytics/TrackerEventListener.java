package net.caldalor.maksapp.interfaces.analytics;

/**
 * Whether an event is sent by itself, and the mask of trackers it goes to.
 */
public interface TrackerEventListener {

    boolean autoEventEnabled();

    int enabledTrackersForEvent();
}
