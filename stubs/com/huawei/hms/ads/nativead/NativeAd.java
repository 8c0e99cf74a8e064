/* Stand-in for Huawei HMS Ads' native ad: the assets of a loaded ad and where its clicks go. */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

/**
 * Only some assets are kept, while HMS Ads' native ad also offers its description, icon and
 * others.
 */
public class NativeAd {
    private final String title;
    private final String adSource;
    private final String callToAction;
    private MediaContent mediaContent;
    final AdListener adListener;

    NativeAd(String title, String adSource, String callToAction, MediaContent mediaContent, AdListener adListener) {
        this.title = title;
        this.adSource = adSource;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
        this.adListener = adListener;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        mediaContent = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
