/*
 * Supplies the rewarded ad unit id for an app context from a JSON inventory loaded once from a raw
 * resource. init must run first, since getInstance returns null before it and while the stored
 * context is null.
 */
package net.caldalor.mframework.ad;

import android.content.Context;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONObject;

public class RewardedAdZonesHelper extends BaseAdZoneHelper {

    private static RewardedAdZonesHelper INSTANCE;
    public static final String REWARDED_ZONE_KEY = "rewardedZone";

    private Context context;

    private RewardedAdZonesHelper() {
    }

    public static RewardedAdZonesHelper getInstance()
    {
        return (INSTANCE != null && INSTANCE.context != null) ? INSTANCE : null;
    }

    public static void init(final Context context, final int resId)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new RewardedAdZonesHelper();

            INSTANCE.setContext(context.getApplicationContext());

            INSTANCE.adInventory = DataExtractor.getJSONObject(null, RawFileManager.getInstance().getJsonFromRawResource(resId));
        }
    }

    /**
     * Reads the key rewarded under rewardedZone's adUnitIds. There is no per-key fallback to
     * Generic as in the banner helpers, only the base class fallback when the context itself is
     * absent.
     */
    public String getAdUnit(final String context)
    {
        final JSONObject jsonObject = this.getAdUnitIdsForZone(context, REWARDED_ZONE_KEY);

        return jsonObject != null ? DataExtractor.getString("rewarded", jsonObject) : null;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
