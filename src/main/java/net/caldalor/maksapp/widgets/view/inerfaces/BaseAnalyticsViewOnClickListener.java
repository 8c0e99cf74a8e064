/*
 * Sends analytics events when a view is clicked. onClick checks autoEventEnabled, then
 * sendEventOnEnabledTrackers walks AnalyticsHelper.ALL_TRACKERS against the bitmask from
 * enabledTrackersForEvent. For each matching tracker, sendEventOnTracker asks the overridable
 * hooks for event data, and it sends only when that data is non-null.
 */
package net.caldalor.maksapp.widgets.view.inerfaces;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.helpers.AnalyticsHelper;
import net.caldalor.maksapp.interfaces.analytics.TrackerEventDataListener;
import net.caldalor.maksapp.interfaces.analytics.TrackerEventListener;

public abstract class BaseAnalyticsViewOnClickListener extends BaseViewOnClickListener implements TrackerEventListener, TrackerEventDataListener<View> {

    @Override
    public boolean autoEventEnabled() {
        return true;
    }

    /**
     * Each set bit enables one tracker, so an override returning 1 leaves only the Google
     * Analytics branch active.
     */
    @Override
    public int enabledTrackersForEvent() {
        // Google Analytics (1) and Firebase Analytics (16)
        return 17;
    }

    /**
     * Null from any of these four default hooks stops the event for that tracker, so a subclass
     * must override both hooks of a tracker before anything is sent.
     */
    @Override
    public String firebaseAnalyticsEventName(View data) {
        return null;
    }

    @Override
    public Bundle firebaseAnalyticsEventBundle(View data) {
        return null;
    }

    @Override
    public String googleAnalyticsEventCategory(View data) {
        return null;
    }

    @Override
    public String googleAnalyticsEventAction(View data) {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (autoEventEnabled()) {
            sendEventOnEnabledTrackers(view);
        }
    }

    /**
     * Being public, this can also be called directly, for example when autoEventEnabled returns
     * false.
     */
    public void sendEventOnEnabledTrackers(@Nullable View data) {
        int enabledTrackers = enabledTrackersForEvent();

        for (int tracker : AnalyticsHelper.ALL_TRACKERS) {
            // With the default mask 17, tracker 16 passes because 17 & 16 is 16, while a value
            // such as 4 gives 0 and is skipped.
            if ((enabledTrackers & tracker) == tracker) {
                sendEventOnTracker(tracker, data);
            }
        }
    }

    public void sendEventOnTracker(int tracker, View data) {
        // Tracker values other than 1 and 16 match no case and send nothing.
        switch (tracker) {
            case 1: {
                String category = googleAnalyticsEventCategory(data);
                if (category != null) {
                    String action = googleAnalyticsEventAction(data);
                    if (action != null) {
                        AnalyticsHelper.getInstance().sendEventOnMultipleGoogleAnalytics(GoogleAnalyticsTrackerConstants.ALL_TRACKERS, category, action);
                    }
                }
                break;
            }

            case 16: {
                String eventName = firebaseAnalyticsEventName(data);
                if (eventName != null) {
                    Bundle bundle = firebaseAnalyticsEventBundle(data);
                    if (bundle != null) {
                        AnalyticsHelper.getInstance().logEventOnFireBase(eventName, bundle);
                    }
                }
                break;
            }
        }
    }
}
