/*
 * Routes app analytics: Firebase events go through logEventOnFireBase, and Google Analytics events
 * and screen views go to the tracker that GoogleAnalyticsManager returns for a type id, with the
 * mask variants fanning out to each registered id whose bits lie inside the mask. init must run
 * first, since getInstance returns null until then and Firebase is created inside init. The same
 * object also acts as a request listener, passing PostCompetitionEvent results to
 * CompetitionManager and successful PostStreakGameAppOpenEvent results to StreakGameHelper.
 */
package net.caldalor.maksapp.helpers;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import net.caldalor.maksapp.manager.CompetitionManager;
import net.caldalor.maksapp.manager.GoogleAnalyticsManager;
import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestListenerLayer;

public class AnalyticsHelper implements BaseRequestListenerLayer.ResponseListener<Object> {

    /**
     * Each value is a single bit (1, 16, 256), so several tracker types can be combined into one
     * mask.
     */
    public static final int[] ALL_TRACKERS = new int[]{1, 16, 256};

    public FirebaseAnalytics firebaseAnalytics;

    // singleton
    public Context context;
    public static AnalyticsHelper instance;

    public static AnalyticsHelper getInstance(){
        return instance;
    }

    /**
     * Only the first call builds the instance, and later calls are ignored even when they pass
     * another context. The application context is kept so the long-lived singleton does not hold
     * on to an Activity, and it must be set before initFirebase, which reads it through
     * getContext.
     */
    public static void init(Context context){
        if(instance == null) {
            instance = new AnalyticsHelper();
            instance.setContext(context.getApplicationContext());
            instance.initFirebase();
        }
    }
    // singleton

    public Context getContext(){ return context; }

    public final void initFirebase(){
        // Firebase is set up only when 16 is in ALL_TRACKERS; without it, logEventOnFireBase does nothing.
        for (int i : ALL_TRACKERS){
            if(i == 16){
                firebaseAnalytics = FirebaseAnalytics.getInstance(AnalyticsHelper.this.getContext());
            }
        }
    }

    public void logEventOnFireBase(String key, Bundle bundle){
        if(firebaseAnalytics != null)
            firebaseAnalytics.logEvent(key, bundle);
    }

    /**
     * Does nothing when GoogleAnalyticsManager has no tracker for the id, so an unregistered type
     * is skipped without error.
     */
    public void sendEvent(final Integer tracketTypeId, String category, String eventAction) {
        Tracker tracker = GoogleAnalyticsManager.getInstance().getTracker(tracketTypeId);
        if (tracker != null) {
            // Create an event
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(eventAction);
            // Send it
            tracker.send(builder.build());
        }
    }

    public void trackPlaceholder(String category, String eventAction){
    }


    // sends to every tracker type whose bits are all set in the given mask
    public void sendEventOnMultipleGoogleAnalytics(final Integer trackerType, String category, String eventAction) {

        // Example with ids 1, 16 and 256 and mask 17: 17&1 is 1 and 17&16 is 16, so both get the
        // event, while 17&256 is 0 and 256 is skipped; a null mask fails on unboxing.
        for (Integer typeId : GoogleAnalyticsManager.getInstance().getTrackerIds())
            if((trackerType & typeId) == typeId){
                sendEvent(typeId, category, eventAction);
            }
    }

    public void sendScreenView(final Integer tracketTypeId, String screenPath) {
        Tracker tracker = GoogleAnalyticsManager.getInstance().getTracker(tracketTypeId);
        if (tracker != null) {
            // The screen name is set on the tracker before the hit is built, so the screen view
            // reports it, and it stays set for later hits on that tracker.
            tracker.setScreenName(screenPath);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    // sends to every tracker type whose bits are all set in the given mask
    public void sendScreenViewToMask(final Integer trackerType, String screenPath) {

        for (Integer typeId : GoogleAnalyticsManager.getInstance().getTrackerIds())
            if((trackerType & typeId) == typeId){
                sendScreenView(typeId, screenPath);
            }
    }

    public void setContext(Context context){
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error, Object tag, Map data, Map cache) {

    }

    @Override
    public void onResponse(Object response, Object tag, Map data, Map cache) {
        // The tag must be a String naming the request; a tag matching neither name falls through
        // both branches.
        String requestTag = (String) tag;

        if (requestTag.equalsIgnoreCase("PostCompetitionEvent")) {
                boolean success = DataExtractor.getBoolean("success", response);
                CompetitionManager mgr = CompetitionManager.getInstance();
                if(mgr != null) {
                    if (success) {
                        // On success the event name comes from the request's data map, not the
                        // response, and a missing name skips the callback.
                        String eventName = (String) data.get("event");
                        if(eventName != null) {
                            mgr.onEventPosted(eventName);
                        }
                    } else {
                        // On failure a message is shown only when the server sent a non-empty one.
                        String info = DataExtractor.getString("message", response);
                        if (info != null && !info.isEmpty())
                            mgr.showMessage(null, info);
                    }
                }
        }else if(requestTag.equalsIgnoreCase("PostStreakGameAppOpenEvent")) {
            boolean success = DataExtractor.getBoolean("success", response);
            // Only a successful post notifies the streak listeners.
            if (success) {
                StreakGameHelper streakMgr = StreakGameHelper.getInstance();
                if (streakMgr != null) {
                    streakMgr.notifyListenersOnStreakGameAppOpenEventSendSuccessfully();
                }
            }
        }

    }


}
