/*
 * Stand-in for the PrineRel mediation SDK's advertising-id task: a network's source of the id,
 * which the host runs off the main thread and reads as JSON.
 */
package prinerel.sdk.base;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PrineRelAdvertisingIdTask {

    public abstract JSONObject doInBackground(Void... unused);

    protected Context getAppContext() {
        return PrineRel.getInstance().getContext();
    }

    public static JSONObject getResponseObject(String id, boolean limitAdTracking, String source) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("advertisingId", id).put("limitAdTracking", limitAdTracking).put("source", source);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return obj;
    }
}
