/*
 * Supplies the interstitial ad unit id for an app context from a JSON inventory loaded once from a
 * raw resource. init builds the singleton, stores the application context and loads the inventory.
 * getInstance returns null until init has run, or whenever the stored context is null.
 */
package net.caldalor.mframework.ad;

import android.content.Context;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONObject;

public class InterstitialAdZonesHelper extends BaseAdZoneHelper {

    private static InterstitialAdZonesHelper INSTANCE;
    public static final String INTERSTITIAL_ZONE_KEY = "interstitialZone";

    private Context context;

    private InterstitialAdZonesHelper() {
    }

    public static InterstitialAdZonesHelper getInstance()
    {
        return (INSTANCE != null && INSTANCE.context != null) ? INSTANCE : null;
    }

    public static void init(final Context context, final int resId)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new InterstitialAdZonesHelper();

            // The application context is kept so the static instance does not hold on to the
            // caller's Activity.
            INSTANCE.setContext(context.getApplicationContext());

            INSTANCE.adInventory = DataExtractor.getJSONObject(null, RawFileManager.getInstance().getJsonFromRawResource(resId));
        }
    }

    public String getAdUnit(final String context) {
        final JSONObject jsonObject = this.getAdUnitIdsForZone(context, INTERSTITIAL_ZONE_KEY);
        return jsonObject != null ? DataExtractor.getString("interstitial", jsonObject) : null;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
