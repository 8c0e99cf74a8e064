/*
 * Adapts interstitial and rewarded ads from the AAS ad classes to the PrineRel full-screen
 * interface. Both load methods wait for the ADSERVER adapter to finish initializing, then load an
 * ad whose onReady stores it in the shared mAd1 field. Show, destroy and getAdInfo then use mAd1
 * as an AASFullScreenAd, so the same code serves either kind.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.aasads.core.AASAd;
import prinerel.sdk.aasads.core.AASError;
import prinerel.sdk.aasads.core.AASFullScreenAd;
import prinerel.sdk.aasads.sdk.AASInterstitial;
import prinerel.sdk.aasads.sdk.AASRewarded;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelAdNetworkManager;
import prinerel.sdk.interfaces.PrineRelFullScreenInterface;
import prinerel.sdk.listener.PrineRelInitializationListener;

public class PrineRelAdserverFullScreenAdapter extends PrineRelFullScreenInterface {

    @Override
    public void destroyInterstitial() {
        // Both destroy methods act on whichever ad mAd1 holds, since interstitial and rewarded
        // loads share the field.
        if (mAd1 != null) {
            ((AASFullScreenAd) mAd1).destroy();
        }
    }

    @Override
    public void destroyVideo() {
        if (mAd1 != null) {
            ((AASFullScreenAd) mAd1).destroy();
        }
    }

    /**
     * Returns the ad id, or an empty string when no ad is ready or reading it throws.
     */
    @Override
    public String getAdInfo() {
        try {
            if (mAd1 != null) {
                if (mAd1 instanceof AASFullScreenAd)
                    return ((AASFullScreenAd) mAd1).getAdId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void loadInterstitial() {
        // If the ADSERVER network is not initialized, a listener reruns this load after it
        // succeeds or reports the error. Nothing is created until then.
        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onError(String mError) {
                    String error = "onError: " + mError;
                    onAmrFail(mBannerResponseItem, error);
                }

                @Override
                public void onInitialized() {
                    loadInterstitial();
                }
            });
            return;
        }

        // Interstitials take only the context and ad space id, with no format string, unlike
        // banner and native ads.
        final AASInterstitial fullScreenAd = new AASInterstitial(PrineRel.getInstance().getContext()
                , mBannerResponseItem.AdSpaceId);

        fullScreenAd.setAdListener(new AASAd.FullScreenAdListener() {
            // Dismiss, impression and click are forwarded to the base class unchanged.
            @Override
            public void onDismiss() {
                onAmrDismiss();
            }

            @Override
            public void onShow() {
                onAdNetworkImpression();
            }

            @Override
            public void onReady() {
                // mAd1 is set before onAmrReady, so a show call made in response finds the ad.
                mAd1 = fullScreenAd;
                onAmrReady();
            }

            @Override
            public void onFailToLoad(AASError error) {
                onAmrFail(mBannerResponseItem, error.errorCode, "onFail");
            }

            @Override
            public void onClick() {
                onAmrClick();
            }
        });
        fullScreenAd.setCustomData(mBannerResponseItem.NetworkData);
        fullScreenAd.load();
    }

    @Override
    public void loadVideo() {
        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onError(String mError) {
                    String error = "onError: " + mError;
                    onAmrFail(mBannerResponseItem, error);
                }

                @Override
                public void onInitialized() {
                    loadVideo();
                }
            });
            return;
        }

        // Same flow as loadInterstitial with an AASRewarded, which also forwards onComplete to
        // onAmrComplete.
        final AASRewarded fullScreenAd = new AASRewarded(PrineRel.getInstance().getContext()
                , mBannerResponseItem.AdSpaceId);

        fullScreenAd.setAdListener(new AASAd.FullScreenAdListener() {
            @Override
            public void onDismiss() {
                onAmrDismiss();
            }

            @Override
            public void onShow() {
                onAdNetworkImpression();
            }

            @Override
            public void onReady() {
                mAd1 = fullScreenAd;
                onAmrReady();
            }

            @Override
            public void onFailToLoad(AASError error) {
                onAmrFail(mBannerResponseItem, error.errorCode, "onFail");
            }

            @Override
            public void onClick() {
                onAmrClick();
            }

            @Override
            public void onComplete() {
                onAmrComplete();
            }
        });

        fullScreenAd.setCustomData(mBannerResponseItem.NetworkData);
        fullScreenAd.load();
    }

    @Override
    public void showInterstitial() {
        // Without a ready ad, the show attempt is reported as failed instead of throwing.
        if (mAd1 != null) {
            ((AASFullScreenAd) mAd1).show();
        } else
            onAmrFailToShow(mBannerResponseItem, "showInterstitial");
    }

    @Override
    public void showVideo() {
        // Rewarded ads are shown through the same path, since both kinds are kept in mAd1.
        showInterstitial();
    }
}
