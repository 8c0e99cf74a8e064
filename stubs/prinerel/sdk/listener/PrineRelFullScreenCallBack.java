/*
 * Stand-in for the PrineRel mediation SDK's interstitial and rewarded callback: the app overrides
 * the events it wants.
 */
package prinerel.sdk.listener;

import prinerel.sdk.PrineRelImpressionData;

public abstract class PrineRelFullScreenCallBack {

    public void onReady(String name, int index) {
    }

    public void onFail(int errorCode) {
    }

    public void onClicked(String name) {
    }

    public void onShown(String name) {
    }

    public void onDismiss(String name) {
    }

    public void onComplete(String name) {
    }

    public void onStatusChanged(int status) {
    }

    public void onAdRevenuePaid(PrineRelImpressionData impressionData) {
    }
}
