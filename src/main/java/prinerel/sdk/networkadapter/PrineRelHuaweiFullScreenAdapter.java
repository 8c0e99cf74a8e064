/*
 * Loads and shows Huawei interstitial and rewarded ads for the PrineRel full-screen interface.
 * Each load method starts an asynchronous request and stores the ad in the shared mAd1 field only
 * from its success callback. The show methods therefore check mAd1 and isLoaded before showing on
 * PrineRel's current activity. Opening an ad reports the impression and closing it reports a
 * dismiss, while failures to load or show go to onAmrFail or onAmrFailToShow.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.interfaces.PrineRelFullScreenInterface;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class PrineRelHuaweiFullScreenAdapter extends PrineRelFullScreenInterface {
    private boolean videoCompleted;
    private boolean showStarted;

    public PrineRelHuaweiFullScreenAdapter() {
        isSingleton = false;
        isSingletonForIntAndRewardedBoth = false;
    }

    @Override
    public void loadInterstitial() {
        final InterstitialAd interstitialAd = new InterstitialAd(PrineRel.getInstance().getContext());
        interstitialAd.setAdId(mBannerResponseItem.AdSpaceId);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onAmrDismiss();
            }

            @Override
            public void onAdFailed(final int error) {
                onAmrFail(mBannerResponseItem, error, "onAdFailed");
            }

            @Override
            public void onAdClicked() {
                onAmrClick();
            }

            @Override
            public void onAdLoaded() {
                // Assigning here rather than at construction keeps showInterstitial from showing
                // an ad that has not loaded.
                mAd1 = interstitialAd;
                onAmrReady();
            }

            @Override
            public void onAdLeave() {
            }

            @Override
            public void onAdOpened() {
                onAdNetworkImpression();
            }

            @Override
            public void onAdImpression() {
            }
        });

        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }

    @Override
    public void showInterstitial() {
        // The ad is shown on PrineRel's current activity only if it has loaded. Otherwise the
        // failure is reported, not thrown.
        if (mAd1 != null && ((InterstitialAd) mAd1).isLoaded())
            ((InterstitialAd) mAd1).show(PrineRel.getInstance().getActivity());
        else
            onAmrFailToShow(mBannerResponseItem, "failToShow");
    }

    @Override
    public void loadVideo() {
        final RewardAd rewardAd = new RewardAd(PrineRel.getInstance().getContext(), mBannerResponseItem.AdSpaceId);
        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam, new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                onAmrFail(mBannerResponseItem, errorCode, "onAdFailed");
            }

            @Override
            public void onRewardedLoaded() {
                // Interstitial and rewarded loads share mAd1, so showVideo casts it to RewardAd
                // and must follow loadVideo rather than loadInterstitial.
                mAd1 = rewardAd;
                onAmrReady();
            }
        });
    }

    @Override
    public void showVideo() {
        // Unlike the interstitial, the rewarded ad gets its status listener at show time, so its
        // close, reward and failure callbacks are wired only once show is called.
        if (mAd1 != null && ((RewardAd) mAd1).isLoaded())
            ((RewardAd) mAd1).show(PrineRel.getInstance().getActivity(), new RewardAdStatusListener() {
                /**
                 * Defines the callback when a reward ad fails to show.
                 */
                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // A failure during show carries the network's error code, while the not-loaded
                    // case below reports only a message.
                    onAmrFailToShow(mBannerResponseItem, errorCode, "FailToShow");
                }

                /**
                 * Defines the callback when a reward ad is closed.
                 */
                @Override
                public void onRewardAdClosed() {
                    onAmrDismiss();
                }

                /**
                 * Defines the callback when the user earns the reward.
                 */
                @Override
                public void onRewarded(Reward reward) {
                    // Earning the reward marks the video as complete. Closing without a reward
                    // still calls onAmrDismiss, but onAmrComplete is called only from here.
                    onAmrComplete();
                }

                /**
                 * Defines the callback when a reward ad is opened.
                 */
                @Override
                public void onRewardAdOpened() {
                    onAdNetworkImpression();
                }
            });
        else
            onAmrFailToShow(mBannerResponseItem, "failToShow");
    }
}
