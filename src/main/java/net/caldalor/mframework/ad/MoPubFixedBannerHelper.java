/*
 * Gives the type and per-provider ad unit ids for the top and bottom banner zones from a JSON
 * inventory read once from a raw resource. init creates the singleton, keeps the application
 * context and loads the inventory. getInstance yields null before init, or if setContext later
 * stores null. Lookups go through the base class's context and zone resolution.
 */
package net.caldalor.mframework.ad;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONObject;

public class MoPubFixedBannerHelper extends BaseAdZoneHelper {
    private static MoPubFixedBannerHelper INSTANCE;

    private Context context;

    public static final String TOP_FIXED_ZONE_KEY    = "topZone";
    public static final String BOTTOM_FIXED_ZONE_KEY = "bottomZone";

    public static final List<String> All_FIXED_ZONES = Arrays.asList(
            TOP_FIXED_ZONE_KEY,
            BOTTOM_FIXED_ZONE_KEY
    );

    private MoPubFixedBannerHelper()
    {
    }

    public static MoPubFixedBannerHelper getInstance()
    {
        return (INSTANCE != null && INSTANCE.context != null) ? INSTANCE : null;
    }

    public static void init(final Context context, final int resId)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new MoPubFixedBannerHelper();

            INSTANCE.setContext(context.getApplicationContext());

            INSTANCE.adInventory = DataExtractor.getJSONObject(null, RawFileManager.getInstance().getJsonFromRawResource(resId));
        }
    }

    /**
     * Returns null when no context inventory is found, Generic included.
     */
    public String getZoneAdType(final String context, final String zone)
    {
        final JSONObject zoneAtContext = this.getZoneAtContext(context, zone);

        return (zoneAtContext != null) ? DataExtractor.getString("type", zoneAtContext) : null;
    }

    /**
     * A second lookup under Generic covers zones whose adUnitIds are missing or lack providerKey,
     * so Generic can hold defaults for each provider.
     */
    public String getZoneAdUnitId(final String context, final String zone, final String providerKey)
    {
        JSONObject jsonObject = getAdUnitIdsForZone(context, zone);

        if(jsonObject == null || !jsonObject.containsKey(providerKey))
        {
            jsonObject = this.getAdUnitIdsForZone(GENERIC_CONTEXT_KEY, zone);
        }

        return (jsonObject != null) ? DataExtractor.getString(providerKey, jsonObject) : null;
    }

    /**
     * Storing a null context makes getInstance return null.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
