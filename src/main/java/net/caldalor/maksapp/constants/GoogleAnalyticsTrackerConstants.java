/*
 * Google Analytics tracker ids and event action names, which the nested Event class holds.
 */
package net.caldalor.maksapp.constants;

public class GoogleAnalyticsTrackerConstants {
    public static final int DEFAULT_TRACKER = 1;
    public static final int TURKCELL_TRACKER = 16;

    /**
     * 4369 is 0x1111 in hex, so both bit 1 (DEFAULT_TRACKER) and bit 16 (TURKCELL_TRACKER) are set
     * in it.
     */
    public static final int ALL_TRACKERS = 4369;

    public static final class Event {
        public static final String EVENT_ACTION_VIEW_PAGER_PAGE_SELECTED = "ViewPagerPageSelected";
        public static final String EVENT_ACTION_TOUCH = "Touch";
        public static final String EVENT_ACTION_SWITCH_TOUCH = "SwitchTouch";
        public static final String EVENT_ACTION_RECYCLER_VIEW_TOUCH = "RecyclerViewTouch";
        public static final String EVENT_ACTION_BUTTON_TOUCH = "ButtonTouch";
    }
}
