/*
 * Supplies the Prinerel initialize, interstitial manager and rewarded ad manager activity classes.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

public interface PrinerelActivityListener {

    public Class getPrinerelInitializeActivityClass();

    public Class getPrinerelInterstitialManagerActivityClass();

    public Class getPrinerelRewardedAdManagerActivityClass();

}
