/*
 * Keeps one GoogleAnalytics handle and a map of Tracker objects keyed by caller-chosen integer
 * ids, set up once through init. init stores the application context, obtains the GoogleAnalytics
 * instance, then turns each entry of the given map, tracker id to tracker resource id, into a
 * Tracker. Callers read trackers by id afterwards, and initTracker can add more later without
 * replacing existing ones.
 */
package net.caldalor.maksapp.manager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GoogleAnalyticsManager {
    private static GoogleAnalyticsManager INSTANCE;

    private Context context;
    /**
     * Null until a tracker is first added.
     */
    private Map<Integer, Tracker> trackers;
    private GoogleAnalytics googleAnalytics;

    private GoogleAnalyticsManager () {
    }

    /**
     * Null before init, since only init sets the context.
     */
    @Nullable
    public static GoogleAnalyticsManager getInstance() {
        if (INSTANCE != null && INSTANCE.context != null) {
            return INSTANCE;
        }
        return null;
    }

    public static void init(Context context, Map<Integer, Integer> trackersMap) {
        if (INSTANCE == null) {
            INSTANCE = new GoogleAnalyticsManager();
            // The application context is kept rather than the passed one, so the singleton does
            // not hold a shorter-lived context such as an Activity.
            INSTANCE.setContext(context.getApplicationContext());
            INSTANCE.initGoogleAnalytics();

            // A null or empty map leaves trackers null, so getTracker and getTrackerIds return
            // null until initTracker adds one.
            if (trackersMap != null && !trackersMap.isEmpty()) {
                INSTANCE.trackers = new HashMap<>();
                INSTANCE.initAllTrackers(trackersMap);
            }
        }
    }

    private void initAllTrackers(Map<Integer, Integer> trackersMap) {
        for (Map.Entry<Integer, Integer> entry : trackersMap.entrySet()) {
            initTracker(entry.getKey(), entry.getValue());
        }
    }

    private void initGoogleAnalytics() {
        googleAnalytics = GoogleAnalytics.getInstance(context);
    }

    @Nullable
    public Tracker getTracker(Integer key) {
        if (trackers == null || trackers.isEmpty() || !trackers.containsKey(key)) {
            return null;
        } else {
            return trackers.get(key);
        }
    }

    @Nullable
    public Set<Integer> getTrackerIds() {
        if (trackers == null || trackers.isEmpty()) {
            return null;
        } else {
            // Returns the map's live key set, so it also shows trackers added later.
            return trackers.keySet();
        }
    }

    /**
     * Returns the new Tracker, or null when the id is already taken or GoogleAnalytics is not yet
     * obtained; an existing tracker is never replaced or returned here.
     */
    @Nullable
    public Tracker initTracker(Integer key, Integer resourceId) {
        Tracker trackerNew = null;

        // The map is made here when init had no trackers to add.
        if (trackers == null) {
            trackers = new HashMap<>();
        }
        if (googleAnalytics != null && !trackers.containsKey(key)) {
            trackerNew = googleAnalytics.newTracker(resourceId);
            trackers.put(key, trackerNew);
        }

        return trackerNew;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
