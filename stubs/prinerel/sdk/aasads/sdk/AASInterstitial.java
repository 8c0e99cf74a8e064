/* Stand-in for the AAS SDK's interstitial ad. */
package prinerel.sdk.aasads.sdk;

import prinerel.sdk.aasads.core.AASFullScreenAd;

import android.content.Context;

public class AASInterstitial extends AASFullScreenAd {

    public AASInterstitial(Context context, String placementId) {
        super(context, "interstitial", placementId);
    }
}
