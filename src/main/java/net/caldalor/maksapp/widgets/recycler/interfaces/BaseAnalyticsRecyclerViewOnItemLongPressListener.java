/*
 * Long-press listener for recycler items that reports each long press to Google Analytics and
 * Firebase through AnalyticsHelper. onLongPress gathers a category, an action, an event name and a
 * bundle from four hooks. All four receive the item's view type, enabled flag, section, adapter
 * position and object. Each event is sent only when both of its values are non-null. Unlike the
 * tap listeners this class is not abstract, so it can be created directly, but with its own hooks
 * it sends nothing.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces;

import android.os.Bundle;

import net.caldalor.maksapp.constants.FirebaseAnalyticsTrackerConstants;
import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.helpers.AnalyticsHelper;
import net.caldalor.maksapp.interfaces.analytics.TrackerRecyclerViewEventDataListener;
import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemLongPressListener;
import net.caldalor.mframework.base.adapter.recycler.entity.Section;

public class BaseAnalyticsRecyclerViewOnItemLongPressListener extends BaseRecyclerViewOnItemLongPressListener implements TrackerRecyclerViewEventDataListener {

    @Override
    public void onLongPress(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics,
                            int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        String analyticsCategory    = googleAnalyticsEventCategory(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        String analyticsEventAction = googleAnalyticsEventAction(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        // With the default null category this branch is skipped, and only a subclass returning a
        // category reaches AnalyticsHelper.
        if ((analyticsCategory != null) && (analyticsEventAction != null)) {
            AnalyticsHelper.getInstance().sendEventOnMultipleGoogleAnalytics(GoogleAnalyticsTrackerConstants.ALL_TRACKERS, analyticsCategory, analyticsEventAction);
        }
        // The Firebase hooks are consulted whether or not the Google event was sent.
        String  firebaseEventName   = firebaseAnalyticsEventName(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        Bundle  eventBundle         = firebaseAnalyticsEventBundle(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        // A non-null name alone is not enough: the default bundle is null, so without an override
        // no Firebase event is logged.
        if ((firebaseEventName != null) && (eventBundle != null)) {
            AnalyticsHelper.getInstance().logEventOnFireBase(firebaseEventName, eventBundle);
        }
    }

    /**
     * Returning null here suppresses the Google event. Overriding it with a category is enough to
     * enable reporting, since the action already has a default.
     */
    @Override
    public String googleAnalyticsEventCategory(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        return null;
    }

    @Override
    public String googleAnalyticsEventAction(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        return GoogleAnalyticsTrackerConstants.Event.EVENT_ACTION_RECYCLER_VIEW_TOUCH;
    }

    /**
     * Any non-null Bundle, even an empty one, lets the event name below be logged.
     */
    @Override
    public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        return null;
    }

    @Override
    public String firebaseAnalyticsEventName(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        return FirebaseAnalyticsTrackerConstants.Event.RECYCLER_VIEW_TOUCH;
    }
}
