/*
 * Supplies the Google Analytics category and action, and the Firebase event name and bundle, for a
 * touch on a list item. Each method gets the same five values that the tap and long-press
 * callbacks of RecyclerTouchProcessor carry: the view type, the enabled state, the Section, the
 * adapter position and the item's data.
 */
package net.caldalor.maksapp.interfaces.analytics;

import android.os.Bundle;

import net.caldalor.mframework.base.adapter.recycler.entity.Section;

/**
 * The names and data of an event about a touched list item; a null answer sends nothing to that
 * tracker.
 */
public interface TrackerRecyclerViewEventDataListener {

    String googleAnalyticsEventCategory(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);

    String googleAnalyticsEventAction(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);

    Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);

    String firebaseAnalyticsEventName(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics, int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);
}
