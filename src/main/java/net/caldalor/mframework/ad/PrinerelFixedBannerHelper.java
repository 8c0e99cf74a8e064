/*
 * Gives the size and per-provider ad unit ids for the top and bottom banner zones, read from a
 * JSON inventory loaded once from a raw resource. It keeps no Context, so getInstance returns the
 * instance as soon as init has run and null before that.
 */
package net.caldalor.mframework.ad;

import java.util.Arrays;
import java.util.List;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONObject;

public class PrinerelFixedBannerHelper extends BaseAdZoneHelper {
    private static PrinerelFixedBannerHelper INSTANCE;


    public static final String TOP_FIXED_ZONE_KEY    = "topZone";
    public static final String BOTTOM_FIXED_ZONE_KEY = "bottomZone";

    public static final List<String> All_FIXED_ZONES = Arrays.asList(
            TOP_FIXED_ZONE_KEY,
            BOTTOM_FIXED_ZONE_KEY
    );

    private PrinerelFixedBannerHelper()
    {
    }

    public static PrinerelFixedBannerHelper getInstance()
    {
        return INSTANCE;
    }

    public static void init(final int resId)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new PrinerelFixedBannerHelper();

            // Repeated init calls are ignored, so the first resId wins.
            INSTANCE.adInventory = DataExtractor.getJSONObject(null, RawFileManager.getInstance().getJsonFromRawResource(resId));
        }
    }

    public String getZoneAdSize(final String context, final String zone)
    {
        final JSONObject zoneAtContext = this.getZoneAtContext(context, zone);

        return (zoneAtContext != null) ? DataExtractor.getString("size", zoneAtContext) : null;
    }

    /**
     * The given context is tried first, and Generic only when that zone has no adUnitIds or no
     * providerKey. For example, context Home with ids for key a, when asked for b, returns
     * Generic's b.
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
}
