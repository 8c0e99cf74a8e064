/*
 * Stand-in for Huawei HMS Ads' reward ad: loads a plain ad that shows once, full screen; closing
 * it after it showed earns the reward.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.StandInFullScreenAd;

public class RewardAd {
    private boolean loaded;

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        loaded = HwAds.standInLoadError == 0;
        if (loaded)
            listener.onRewardedLoaded();
        else
            listener.onRewardAdFailedToLoad(HwAds.standInLoadError);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded)
            return;
        loaded = false;
        StandInFullScreenAd.show(activity, () -> {
        }, () -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
        listener.onRewardAdOpened();
    }
}
