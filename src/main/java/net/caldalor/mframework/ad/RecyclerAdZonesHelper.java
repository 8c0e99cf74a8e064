/*
 * Gives the ads to place in a list for an app context: a fixed set under fixedAds and a
 * repeating-ads zone object. Both are read from a JSON inventory loaded once from a raw resource.
 * getInstance returns null until init has stored an application context.
 */
package net.caldalor.mframework.ad;

import android.content.Context;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class RecyclerAdZonesHelper extends BaseAdZoneHelper {

    private static RecyclerAdZonesHelper INSTANCE;

    public static final String FIXED_ZONE_KEY     = "fixedAds";
    public static final String REPEATING_ZONE_KEY = "repeatingAds";

    private Context context;

    private RecyclerAdZonesHelper()
    {
    }

    public static RecyclerAdZonesHelper getInstance()
    {
        return (INSTANCE != null && INSTANCE.context != null) ? INSTANCE : null;
    }

    public static void init(final Context context, final int resId)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new RecyclerAdZonesHelper();

            INSTANCE.setContext(context.getApplicationContext());

            INSTANCE.adInventory = DataExtractor.getJSONObject(null, RawFileManager.getInstance().getJsonFromRawResource(resId));
        }
    }

    /**
     * Reads the ads array of fixedAds directly from the context inventory, so the fallback to
     * Generic for a missing context applies here too.
     */
    public JSONArray getFixedAds(final String context)
    {
        final JSONObject contextInventory = this.getContextInventory(context);

        return (contextInventory != null) ? DataExtractor.getJSONArray("ads", DataExtractor.getJSONObject(FIXED_ZONE_KEY, contextInventory)) : null;
    }

    /**
     * Returns the whole zone object and leaves reading its fields to the caller.
     */
    public JSONObject getRepeatingAds(final String context)
    {
        return this.getZoneAtContext(context, REPEATING_ZONE_KEY);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
