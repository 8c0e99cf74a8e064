/*
 * Stand-in for the PrineRel mediation SDK's base of the network adapters: the host sets up an
 * adapter with its response item and listener, and the adapter's onAmr* calls reach that listener.
 */
package prinerel.sdk.interfaces;

import prinerel.sdk.listener.PrineRelAdNetworkListener;
import prinerel.sdk.listener.PrineRelAdNetworkListener.Event;
import prinerel.sdk.model.PrineRelBannerResponseItem;

public abstract class PrineRelAdNetworkInterface {
    protected PrineRelBannerResponseItem mBannerResponseItem;
    private PrineRelAdNetworkListener listener;

    public void setUp(PrineRelBannerResponseItem bannerResponseItem, PrineRelAdNetworkListener listener) {
        this.mBannerResponseItem = bannerResponseItem;
        this.listener = listener;
    }

    public String getAdInfo() {
        return "";
    }

    protected void report(Event event, String message) {
        listener.onAdNetworkEvent(event, message);
    }

    protected void onAmrReady() {
        report(Event.READY, null);
    }

    protected void onAmrFail(PrineRelBannerResponseItem item, int errorCode, String message) {
        onAmrFail(item, message + " " + errorCode);
    }

    protected void onAmrFail(PrineRelBannerResponseItem item, String message) {
        report(Event.FAIL, item.Network + ": " + message);
    }

    protected void onAmrClick() {
        report(Event.CLICK, null);
    }

    protected void onAdNetworkImpression() {
        report(Event.IMPRESSION, null);
    }
}
