/* Stand-in for the AAS SDK's rewarded ad: its listener also hears onComplete. */
package prinerel.sdk.aasads.sdk;

import prinerel.sdk.aasads.core.AASFullScreenAd;

import android.content.Context;

public class AASRewarded extends AASFullScreenAd {

    public AASRewarded(Context context, String placementId) {
        super(context, "rewarded", placementId);
    }
}
