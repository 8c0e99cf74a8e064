/*
 * Keeps one process-wide holder for the GoogleAnalytics instance and a map of trackers keyed by
 * caller-chosen integer ids. init must run first: it builds the singleton with the application
 * context and fetches GoogleAnalytics. Given a non-empty map, it then creates one tracker per id
 * from its paired resource id. Trackers are later added through initTracker and read back with
 * getTracker or getTrackerIds.
 */
package net.caldalor.mframework.manager.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GoogleAnalyticsManager {

    private static GoogleAnalyticsManager INSTANCE = null;

    private GoogleAnalytics googleAnalytics;
    private Map<Integer, Tracker> trackers;

    private Context context;

    private GoogleAnalyticsManager() {}

    /**
     * Only the first call has effect; later calls, even with other maps, are ignored because
     * INSTANCE is already set.
     */
    public static void init(Context context, Map<Integer, Integer> trackerInitMap){
        if(INSTANCE == null){
            INSTANCE = new GoogleAnalyticsManager();
            INSTANCE.setContext(context.getApplicationContext());
            INSTANCE.initGoogleAnalytics();
            // With a null or empty map the tracker map is created only by a later initTracker.
            if (trackerInitMap != null && !trackerInitMap.isEmpty()){
                INSTANCE.trackers = new HashMap<Integer, Tracker>();
                INSTANCE.initAllTrackers(trackerInitMap);
            }
        }
    }

    /**
     * Null before init, and also if setContext later stored null.
     */
    public static GoogleAnalyticsManager getInstance(){
        return INSTANCE != null && INSTANCE.context != null ? INSTANCE : null;
    }

    private void initAllTrackers(Map<Integer, Integer> trackerInitMap){
        for(Map.Entry<Integer, Integer> entry : trackerInitMap.entrySet()){
            initTracker(entry.getKey(), entry.getValue());
        }
    }

    private void initGoogleAnalytics(){
        googleAnalytics = GoogleAnalytics.getInstance(context);
    }

    public Tracker getTracker(Integer trackerId){
        return (trackers != null && !trackers.isEmpty() && trackers.containsKey(trackerId)) ? trackers.get(trackerId) : null;
    }

    /**
     * Returns the map's own key view or null, so callers must check for null.
     */
    public Set<Integer> getTrackerIds(){
        return trackers != null && !trackers.isEmpty() ? trackers.keySet() : null;
    }

    /**
     * An id that is already registered yields null and keeps its first tracker, which getTracker
     * still returns.
     */
    public Tracker initTracker(Integer trackerId, Integer trackerInitResId){
        Tracker tracker = null;
        // The map is made here when init had no trackers to add.
        if(trackers == null)
            trackers = new HashMap<Integer, Tracker>();
        if(googleAnalytics != null && !trackers.containsKey(trackerId)) {
            tracker = googleAnalytics.newTracker(trackerInitResId);
            trackers.put(trackerId, tracker);
        }
        return tracker;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
