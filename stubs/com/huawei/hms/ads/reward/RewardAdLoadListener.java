package com.huawei.hms.ads.reward;

/** Stand-in for Huawei HMS Ads' reward ad load listener. */
public class RewardAdLoadListener {

    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
