/*
 * Abstract single-tap listener for recycler items that maps each tap to a Google Analytics event
 * and a Firebase event. onSingleTapUp calls four overridable hooks with the tapped item's view
 * type, enabled flag, section, adapter position and object. It then forwards whichever pair is
 * complete to AnalyticsHelper, Google first with ALL_TRACKERS, then Firebase. The defaults leave
 * the category and the bundle null, so nothing is sent until a subclass fills them in.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces;

import android.os.Bundle;

import net.caldalor.maksapp.constants.FirebaseAnalyticsTrackerConstants;
import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.helpers.AnalyticsHelper;
import net.caldalor.maksapp.interfaces.analytics.TrackerRecyclerViewEventDataListener;
import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemSingleTapUpListener;
import net.caldalor.mframework.base.adapter.recycler.entity.Section;

public abstract class BaseAnalyticsRecyclerViewOnItemSingleTapUpListener extends BaseRecyclerViewOnItemSingleTapUpListener implements TrackerRecyclerViewEventDataListener {

    @Override
    public void onSingleTapUp(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics,
                              int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        // Category and action are both computed on every tap before either is checked.
        String analyticsCategory    = googleAnalyticsEventCategory(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        String analyticsEventAction = googleAnalyticsEventAction(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        // Example: a subclass overriding only firebaseAnalyticsEventBundle keeps a null category,
        // so this is skipped and only the Firebase RECYCLER_VIEW_TOUCH event is logged.
        if ((analyticsCategory != null) && (analyticsEventAction != null)) {
            AnalyticsHelper.getInstance().sendEventOnMultipleGoogleAnalytics(GoogleAnalyticsTrackerConstants.ALL_TRACKERS, analyticsCategory, analyticsEventAction);
        }
        String  firebaseEventName   = firebaseAnalyticsEventName(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        Bundle  eventBundle         = firebaseAnalyticsEventBundle(viewType, isEnabled, selectedSectionToUseForAnalytics, selectedAdapterPositionToUseForAnalytics, selectedObjectToUseForAnalytics);
        // Both name and bundle must be non-null. The name already has a default, so in practice
        // the bundle decides whether the Firebase event goes out.
        if ((firebaseEventName != null) && (eventBundle != null)) {
            AnalyticsHelper.getInstance().logEventOnFireBase(firebaseEventName, eventBundle);
        }
    }

    /**
     * Subclasses return a category here to turn on Google reporting, since the default null blocks
     * it.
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
     * Null by default, which blocks Firebase logging until a subclass returns a bundle describing
     * the tapped item.
     */
    @Override
    public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        return null;
    }

    /**
     * The same event name as the long-press and double-tap listeners, so Firebase sees all three
     * gestures under one name unless a subclass overrides it.
     */
    @Override
    public String firebaseAnalyticsEventName(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics) {
        return FirebaseAnalyticsTrackerConstants.Event.RECYCLER_VIEW_TOUCH;
    }
}
