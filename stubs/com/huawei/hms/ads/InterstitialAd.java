/* Stand-in for Huawei HMS Ads' interstitial: loads a plain ad that shows once, full screen. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

/**
 * The listener runs before loadAd returns, while HMS Ads calls it later, after a network load.
 */
public class InterstitialAd {
    private String adId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        loaded = HwAds.standInLoadError == 0;
        if (loaded)
            adListener.onAdLoaded();
        else
            adListener.onAdFailed(HwAds.standInLoadError);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded)
            return;
        loaded = false;
        StandInFullScreenAd.show(activity, adListener::onAdClicked, adListener::onAdClosed);
        adListener.onAdOpened();
    }
}
