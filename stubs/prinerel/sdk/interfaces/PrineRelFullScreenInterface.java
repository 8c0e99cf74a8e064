/*
 * Stand-in for the PrineRel mediation SDK's interstitial and rewarded network adapter: the host
 * loads and shows through it. isSingleton and isSingletonForIntAndRewardedBoth tell the host
 * whether one adapter object serves every zone (and both formats) of its network.
 */
package prinerel.sdk.interfaces;

import prinerel.sdk.listener.PrineRelAdNetworkListener.Event;
import prinerel.sdk.model.PrineRelBannerResponseItem;

public abstract class PrineRelFullScreenInterface extends PrineRelAdNetworkInterface {
    protected Object mAd1;
    protected boolean isSingleton = true;
    protected boolean isSingletonForIntAndRewardedBoth = true;

    public abstract void loadInterstitial();

    public abstract void showInterstitial();

    public abstract void loadVideo();

    public abstract void showVideo();

    public void destroyInterstitial() {
    }

    public void destroyVideo() {
    }

    protected void onAmrFailToShow(PrineRelBannerResponseItem item, int errorCode, String message) {
        onAmrFailToShow(item, message + " " + errorCode);
    }

    protected void onAmrFailToShow(PrineRelBannerResponseItem item, String message) {
        report(Event.FAIL_TO_SHOW, item.Network + ": " + message);
    }

    protected void onAmrDismiss() {
        report(Event.DISMISS, null);
    }

    protected void onAmrComplete() {
        report(Event.COMPLETE, null);
    }
}
