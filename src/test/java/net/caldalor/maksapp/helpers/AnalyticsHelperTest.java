/*
 * Checks AnalyticsHelper's reporting in three areas. The first is button and switch clicks through
 * the analytics click listeners; the second is events and screen views sent to a tracker mask. The
 * third is answers to the competition and streak-game requests, which must reach the listeners of
 * CompetitionManager and StreakGameHelper. hits and firebaseEvents read back what the Google
 * Analytics trackers and Firebase recorded. Each assertion counts only entries that carry the
 * test's own category, screen name or label, so entries left by other tests in the same process do
 * not disturb it.
 */
package net.caldalor.maksapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.interfaces.helper.StreakGameHelperListener;
import net.caldalor.maksapp.manager.CompetitionManager;
import net.caldalor.maksapp.manager.GoogleAnalyticsManager;
import net.caldalor.maksapp.manager.interfaces.CompetitionNotificationListener;
import net.caldalor.maksapp.widgets.button.interfaces.AnalyticsButtonOnClickListener;
import net.caldalor.maksapp.widgets.button.interfaces.AnalyticsSwitchOnClickListener;
import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.LoopbackServer;
import net.caldalor.mframework.network.request.json.factory.JsonRequestFactory;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    /** The hits of a tracker whose category or screen name is the given text. */
    public static List<Map<String, String>> hits(int trackerId, String text) {
        // A hit matches on either its category or its screen name, so the same call finds event
        // hits and screen views.
        return GoogleAnalyticsManager.getInstance().getTracker(trackerId).getHits().stream()
                .filter(hit -> text.equals(hit.get(HitBuilders.CATEGORY)) || text.equals(hit.get(HitBuilders.SCREEN_NAME)))
                .collect(Collectors.toList());
    }

    /** How many Firebase events of that name have the given "label" parameter. */
    public static long firebaseEvents(String name, String label) {
        // An event with no "label" parameter gets null from getString and never matches, because
        // the comparison is made on label.equals.
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().stream()
                .filter(event -> event.name.equals(name) && label.equals(event.params.getString("label"))).count();
    }

    @Test
    public void buttonAndSwitchClicksAreReportedToGoogleAnalyticsAndFirebase() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        // The listener supplies only the category and the bundle; the action "ButtonTouch" and the
        // Firebase name "button_touch" come from the listener's own defaults, as the asserts show.
        button.setOnClickListener(new AnalyticsButtonOnClickListener() {
            @Override
            public String googleAnalyticsEventCategory(View view) {
                return "Settings";
            }

            @Override
            public Bundle firebaseAnalyticsEventBundle(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("label", "settings_button");
                return bundle;
            }
        });
        button.performClick();

        // A single button click must reach both trackers.
        for (int tracker : new int[]{GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, GoogleAnalyticsTrackerConstants.TURKCELL_TRACKER}) {
            assertEquals("ButtonTouch", hits(tracker, "Settings").get(0).get(HitBuilders.ACTION));
        }
        assertEquals(1, firebaseEvents("button_touch", "settings_button"));

        Switch toggle = new Switch(RuntimeEnvironment.getApplication());
        // For a switch the defaults are the action "Touch" and the Firebase name "switch_touch".
        toggle.setOnClickListener(new AnalyticsSwitchOnClickListener() {
            @Override
            public String googleAnalyticsEventCategory(View view) {
                return "Notifications";
            }

            @Override
            public Bundle firebaseAnalyticsEventBundle(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("label", "notifications_switch");
                return bundle;
            }
        });
        toggle.performClick();
        assertEquals("Touch", hits(GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, "Notifications").get(0).get(HitBuilders.ACTION));
        assertEquals(1, firebaseEvents("switch_touch", "notifications_switch"));

        // A switch listener that names no category and no bundle reports nothing.
        int before = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size();
        toggle.setOnClickListener(new AnalyticsSwitchOnClickListener());
        toggle.performClick();
        // Comparing the total event count before and after shows that no Firebase event of any
        // name was logged.
        assertEquals(before, FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size());
    }

    @Test
    public void eventsAndScreenViewsGoToEveryTrackerOfTheMask() {
        AnalyticsHelper analytics = AnalyticsHelper.getInstance();
        // A mask holding only DEFAULT_TRACKER selects that one tracker, so the other tracker
        // records no MaskOne hit.
        analytics.sendEventOnMultipleGoogleAnalytics(GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, "MaskOne", "Tap");
        assertEquals(1, hits(GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, "MaskOne").size());
        assertEquals(0, hits(GoogleAnalyticsTrackerConstants.TURKCELL_TRACKER, "MaskOne").size());

        // ALL_TRACKERS covers both trackers, and the screen view is recorded as a hit of type
        // "screenview".
        analytics.sendScreenViewToMask(GoogleAnalyticsTrackerConstants.ALL_TRACKERS, "Fixture/Today");
        // This event is sent after the screen view, so its hit is the one checked for the screen
        // name the tracker kept.
        analytics.sendEvent(GoogleAnalyticsTrackerConstants.TURKCELL_TRACKER, "Later", "Tap");
        for (int tracker : new int[]{GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, GoogleAnalyticsTrackerConstants.TURKCELL_TRACKER}) {
            assertEquals("screenview", hits(tracker, "Fixture/Today").get(0).get(HitBuilders.HIT_TYPE));
        }
        // The screen name stays on the tracker for its later hits.
        assertEquals("Fixture/Today", hits(GoogleAnalyticsTrackerConstants.TURKCELL_TRACKER, "Later").get(0).get(HitBuilders.SCREEN_NAME));
    }

    /**
     * Collects what the listeners are told; JUnit makes a new test instance for each test method,
     * so the list starts empty.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Implementing both listener interfaces lets one object be registered with both managers.
     */
    private class Told implements CompetitionNotificationListener, StreakGameHelperListener {
        public void onCompetitionUserPointsChanged(String competitionId) {
            told.add("points");
        }

        public void onCompetitionMemberTicketsNumberChanged() {
        }

        public void onStreakGameAppOpenEventSendSuccessfully() {
            told.add("appOpen");
        }

        public void onStreakGameTicketConvertSuccessfully() {
        }
    }

    @Test
    public void competitionAndStreakGameResponsesReachTheirManagers() throws Exception {
        // A listener that is collected without being removed is passed over.
        StreakGameHelper.getInstance().addStreakGameListener(new Told());
        // The Told added just above has no strong reference, so collecting it empties its entry;
        // if it survived, told could fill up with two "appOpen" entries and the exact list check
        // would fail.
        AppStartTest.collectGarbage();
        Told listener = new Told();
        // CompetitionManager keeps only a WeakReference, so the local variable keeps this listener
        // reachable until it is removed at the end.
        CompetitionManager.getInstance().addCompetitionNotificationListener(listener);
        StreakGameHelper.getInstance().addStreakGameListener(listener);
        AnalyticsHelper analytics = AnalyticsHelper.getInstance();
        // The same parameters serve as the competition request's body and, further down, as the
        // params passed to onResponse.
        Map<String, String> sent = Collections.singletonMap("event", "AppOpen");

        // The two requests, sent with AnalyticsHelper as their listener, answered by the API host.
        try (LoopbackServer server = LoopbackServer.forCatalogue()) {
            // Both paths answer with success true; answer returns the server, so the calls chain.
            server.answer("/competition/event", 200, "{\"success\":true}").answer("/streak-game/app-open", 200, "{\"success\":true}");
            JsonRequestFactory factory = JsonRequestFactory.getInstance();
            SingletonRequestQueue.getInstance().addToReuqestQueue(factory.build("PostCompetitionEvent", new TreeMap<>(sent), analytics));
            SingletonRequestQueue.getInstance().addToReuqestQueue(factory.build("PostStreakGameAppOpenEvent", new TreeMap<>(), analytics));
            // Answers are posted to the main looper, which Robolectric runs only when it is idled,
            // so the loop idles it every 10 ms until both listeners have been told or 15 s have
            // passed.
            for (long end = System.currentTimeMillis() + 15_000; told.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The two answers can arrive in either order, so the list is sorted before it is compared.
        Collections.sort(told);
        // "points" comes from CompetitionManager.onEventPosted and "appOpen" from the streak-game
        // listener.
        assertEquals(List.of("appOpen", "points"), told);
        // The list is cleared so that the failure cases below start from an empty list.
        told.clear();

        // Failures: the competition shows the server's message, if any; the streak game hears nothing.
        analytics.onResponse(JSONValue.parse("{\"success\":false,\"message\":\"\"}"), "postcompetitionevent", sent, null);
        // Neither the empty message nor the lower-case request name led to a toast;
        // getTextOfLatestToast gives null when no toast has been shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        analytics.onResponse(JSONValue.parse("{\"success\":false,\"message\":\"Competition is over\"}"), "PostCompetitionEvent", sent, null);
        // With a non-empty message on a failed competition answer, the server's text becomes the
        // latest toast.
        assertEquals("Competition is over", ShadowToast.getTextOfLatestToast());
        analytics.onResponse(JSONValue.parse("{\"success\":false}"), "PostStreakGameAppOpenEvent", null, null);
        // A failed streak-game answer tells no listener, so told stays empty.
        assertEquals(0, told.size());

        // Removing both registrations keeps later tests in the same process from reaching this
        // instance's list through the singletons.
        CompetitionManager.getInstance().removeCompetitionNotificationListener(listener);
        StreakGameHelper.getInstance().removeStreakGameListener(listener);
    }
}
