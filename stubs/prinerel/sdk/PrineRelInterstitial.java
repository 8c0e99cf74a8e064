/*
 * Stand-in for the PrineRel mediation SDK's full-screen ad (interstitial or rewarded, as the zone
 * says): made for an activity and a zone, it makes that activity PrineRel's current one.
 */
package prinerel.sdk;

import android.app.Activity;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.listener.PrineRelFullScreenCallBack;

public class PrineRelInterstitial {
    private final String zoneId;
    private final PrineRelFullScreenCallBack callBack;

    public PrineRelInterstitial(Activity activity, String zoneId, PrineRelFullScreenCallBack callBack) {
        PrineRel.getInstance().setActivity(activity);
        this.zoneId = zoneId;
        this.callBack = callBack;
    }
}
