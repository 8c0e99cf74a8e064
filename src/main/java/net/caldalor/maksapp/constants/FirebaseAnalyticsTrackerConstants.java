/*
 * Event name strings for Firebase Analytics, grouped in a nested Event class.
 */
package net.caldalor.maksapp.constants;

public class FirebaseAnalyticsTrackerConstants {
    /**
     * These names are snake_case, while the matching actions in GoogleAnalyticsTrackerConstants
     * are CamelCase.
     */
    public static final class Event {
        public static final String VIEW_PAGER_PAGE_SELECTED = "view_pager_page_selected";
        public static final String SWITCH_TOUCH = "switch_touch";
        public static final String RECYCLER_VIEW_TOUCH = "recycler_view_touch";
        public static final String BUTTON_TOUCH = "button_touch";
    }
}
