package net.caldalor.maksapp.interfaces.analytics;

import android.os.Bundle;

/**
 * The names and data of an event about the given data; a null answer sends nothing to that
 * tracker.
 */
public interface TrackerEventDataListener<T> {

    String firebaseAnalyticsEventName(T data);

    Bundle firebaseAnalyticsEventBundle(T data);

    String googleAnalyticsEventCategory(T data);

    String googleAnalyticsEventAction(T data);
}
