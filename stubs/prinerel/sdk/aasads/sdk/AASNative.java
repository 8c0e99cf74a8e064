/* Stand-in for the AAS SDK's native ad entry point. */
package prinerel.sdk.aasads.sdk;

import prinerel.sdk.aasads.core.AASNativeAd;

import android.content.Context;

public class AASNative extends AASNativeAd {

    public AASNative(Context context, String adSize, String placementId) {
        super(context, adSize, placementId);
    }
}
