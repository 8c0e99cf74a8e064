/*
 * Gives format, adaptive flag and per-provider ad unit ids for the top and bottom banner zones,
 * read from a JSON inventory loaded once from a raw resource. getInstance returns null until init
 * has run. Every lookup first finds a context inventory through the base class, which uses Generic
 * when the context is absent, and then reads the zone inside it.
 */
package net.caldalor.mframework.ad;

import java.util.Arrays;
import java.util.List;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONObject;

public class ApplovinFixedBannerHelper extends BaseAdZoneHelper {
    private static ApplovinFixedBannerHelper INSTANCE;

    public static final String TOP_FIXED_ZONE_KEY    = "topZone";
    public static final String BOTTOM_FIXED_ZONE_KEY = "bottomZone";

    public static final List<String> All_FIXED_ZONES = Arrays.asList(
            TOP_FIXED_ZONE_KEY,
            BOTTOM_FIXED_ZONE_KEY
    );

    private ApplovinFixedBannerHelper() {
    }

    public static ApplovinFixedBannerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call has effect; later calls, even with another resId, leave the first
     * inventory in place.
     */
    public static void init(final int resId) {
        if(INSTANCE == null) {
            INSTANCE = new ApplovinFixedBannerHelper();

            INSTANCE.adInventory = DataExtractor.getJSONObject(null, RawFileManager.getInstance().getJsonFromRawResource(resId));
        }
    }

    public String getZoneAdFormat(String context, String zone) {
        JSONObject jsonObject = this.getZoneAtContext(context ,zone);

        return jsonObject != null ? DataExtractor.getString("format", jsonObject) : null;
    }

    /**
     * When the zone's adUnitIds are missing or lack providerKey, the same zone under Generic is
     * tried, so Generic can hold a default for each provider.
     */
    public String getZoneAdUnitId(String context, String zone, String providerKey) {
        JSONObject jsonObject = getAdUnitIdsForZone(context, zone);

        if(jsonObject == null || !jsonObject.containsKey(providerKey)) {
            jsonObject = this.getAdUnitIdsForZone(GENERIC_CONTEXT_KEY, zone);
        }

        return (jsonObject != null) ? DataExtractor.getString(providerKey, jsonObject) : null;
    }

    public boolean isZoneAdaptiveBanner(String context ,String zone) {
        JSONObject jsonObject = this.getZoneAtContext(context ,zone);

        return jsonObject != null ? DataExtractor.getBoolean("isAdaptiveBanner" ,jsonObject) : false;
    }
}
