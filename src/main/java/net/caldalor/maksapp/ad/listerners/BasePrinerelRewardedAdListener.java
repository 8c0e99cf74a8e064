/*
 * Full-screen rewarded ad callback in which every override only delegates to the superclass, so it
 * adds no behavior of its own and lets subclasses override just the events they need.
 */
package net.caldalor.maksapp.ad.listerners;

import prinerel.sdk.PrineRelImpressionData;
import prinerel.sdk.listener.PrineRelFullScreenCallBack;

public class BasePrinerelRewardedAdListener extends PrineRelFullScreenCallBack {

    @Override
    public void onReady(String name, int index) {
        super.onReady(name, index);
    }

    @Override
    public void onFail(int errorCode) {
        super.onFail(errorCode);
    }

    @Override
    public void onClicked(String s) {
        super.onClicked(s);
    }

    @Override
    public void onShown(String name) {
        super.onShown(name);
    }

    @Override
    public void onDismiss(String name) {
        super.onDismiss(name);
    }

    @Override
    public void onComplete(String name) {
        super.onComplete(name);
    }

    /**
     * Forwards the int status to the superclass unchanged.
     */
    @Override
    public void onStatusChanged(int i) {
        super.onStatusChanged(i);
    }

    /**
     * Passes the revenue impression data to the superclass unchanged.
     */
    @Override
    public void onAdRevenuePaid(PrineRelImpressionData prineRelImpressionData) {
        super.onAdRevenuePaid(prineRelImpressionData);
    }

}
