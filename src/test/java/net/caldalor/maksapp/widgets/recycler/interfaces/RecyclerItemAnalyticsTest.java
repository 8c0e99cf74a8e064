/*
 * Exercises three analytics base listeners for item touches by subclassing each one inline and
 * calling its gesture method directly with a Section, a position and an item. Each subclass
 * returns a bundle whose label joins the gesture, the section's event, the position and the item,
 * and the test counts recycler_view_touch events with that label through AnalyticsHelperTest. The
 * single-tap case also checks the Google Analytics hit under the section's category, and the last
 * case shows that the long-press base sends nothing when none of its methods are overridden.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.helpers.AnalyticsHelperTest;
import net.caldalor.mframework.base.adapter.recycler.entity.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list's item touches, reported as a sectioned list adapter reports them: with the item's
 * Section, position and data.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerItemAnalyticsTest {

    /**
     * The label has the form gesture:event:position:item, for example
     * "single:ListMatches:1:item1"; each case uses a different label, so the counts don't mix.
     */
    private static Bundle bundle(String gesture, Section section, int position, Object item) {
        Bundle bundle = new Bundle();
        bundle.putString("label", gesture + ":" + section.getGoogleAnalyticsEvent() + ":" + position + ":" + item);
        return bundle;
    }

    /**
     * Counts the logged Firebase events named recycler_view_touch that carry the given label.
     */
    private static long events(String label) {
        return AnalyticsHelperTest.firebaseEvents("recycler_view_touch", label);
    }

    @Test
    public void itemTapsDoubleTapsAndLongPressesAreReportedWithTheirSection() {
        // The section's Google Analytics event serves as the category and as the middle part of
        // each label.
        Section matches = new Section.Builder(1).setGoogleAnalyticsEvent("ListMatches").build();

        new BaseAnalyticsRecyclerViewOnItemSingleTapUpListener() {
            @Override
            public String googleAnalyticsEventCategory(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return section.getGoogleAnalyticsEvent();
            }

            @Override
            public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return bundle("single", section, position, item);
            }
        }.onSingleTapUp(0, true, matches, 1, "item1");
        assertEquals(1, events("single:ListMatches:1:item1"));
        // The hit logged under the "ListMatches" category carries the action "RecyclerViewTouch".
        assertEquals("RecyclerViewTouch", AnalyticsHelperTest.hits(GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, "ListMatches").get(0).get(HitBuilders.ACTION));

        // Only the bundle is overridden here, so only the Firebase event is checked.
        new BaseAnalyticsRecyclerViewOnItemDoubleTapUpListener() {
            @Override
            public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return bundle("double", section, position, item);
            }
        }.onDoubleTapUp(0, true, matches, 2, "item2");
        assertEquals(1, events("double:ListMatches:2:item2"));

        new BaseAnalyticsRecyclerViewOnItemLongPressListener() {
            @Override
            public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return bundle("long", section, position, item);
            }
        }.onLongPress(0, true, matches, 0, "item0");
        assertEquals(1, events("long:ListMatches:0:item0"));

        // Used as it is, the long-press listener names no category and no bundle: nothing is sent.
        int logged = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size();
        new BaseAnalyticsRecyclerViewOnItemLongPressListener().onLongPress(0, true, matches, 0, "item0");
        assertEquals(logged, FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size());
    }
}
