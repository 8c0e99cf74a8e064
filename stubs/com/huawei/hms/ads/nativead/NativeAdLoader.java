/* Stand-in for Huawei HMS Ads' native ad loader: a load answers with a plain native ad. */
package com.huawei.hms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class NativeAdLoader {
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(NativeAd.NativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    /**
     * Answers at once on the calling thread, ignoring adParam and the builder's ad id and options,
     * unlike HMS Ads, which fetches the ad and answers later.
     */
    public void loadAd(AdParam adParam) {
        if (HwAds.standInLoadError != 0)
            adListener.onAdFailed(HwAds.standInLoadError);
        else
            loadedListener.onNativeAdLoaded(new NativeAd("Ad", "Huawei Ads", "Open",
                    new MediaContent(new ColorDrawable(Color.rgb(21, 101, 192))), adListener));
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(android.content.Context context, String adId) {
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(loadedListener, adListener);
        }
    }
}
