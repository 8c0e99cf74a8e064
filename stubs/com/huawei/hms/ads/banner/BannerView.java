/*
 * Stand-in for Huawei HMS Ads' banner view: a load puts a plain ad of the banner size in it; a tap
 * on the ad is a click that opens it.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize bannerAdSize = BannerAdSize.BANNER_SIZE_320_50;
    private AdListener adListener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad appears and the listener runs before loadAd returns, and the ad id is ignored, unlike
     * HMS Ads, which loads the ad for that id over the network.
     */
    public void loadAd(AdParam adParam) {
        removeAllViews();
        if (HwAds.standInLoadError != 0) {
            adListener.onAdFailed(HwAds.standInLoadError);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(21, 101, 192));
        ad.setOnClickListener(v -> {
            adListener.onAdClicked();
            adListener.onAdOpened();
        });
        addView(ad, new LayoutParams(Math.round(bannerAdSize.getWidth() * density),
                Math.round(bannerAdSize.getHeight() * density)));
        adListener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
        adListener = new AdListener();
    }
}
