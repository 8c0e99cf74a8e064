package net.caldalor.maksapp.factory;

import prinerel.sdk.PrineRelInterstitial;
import prinerel.sdk.PrineRelView;
import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.listener.PrineRelBannerCallBack;
import prinerel.sdk.listener.PrineRelFullScreenCallBack;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.caldalor.maksapp.ad.listerners.BasePrineRelListener;
import net.caldalor.maksapp.ad.listerners.BasePrineRelViewListener;

public class PrinerelFactory {
    public static PrineRelInterstitial createPrinerelInterstitial(@NonNull Activity activity, @NonNull String zoneId, @Nullable PrineRelFullScreenCallBack callback) {
        return new PrineRelInterstitial(activity, zoneId, callback);
    }

    public static PrineRelInterstitial createPrinerelRewarded(@NonNull Activity activity, @NonNull String zoneId, @Nullable PrineRelFullScreenCallBack callback) {
        return new PrineRelInterstitial(activity, zoneId, callback);
    }

    /**
     * adHeight is passed straight to PrineRelView. When loadUponCreation is false, the caller must
     * call load() itself.
     */
    public static PrineRelView createPrinerelView(@NonNull Activity activity, @NonNull String zoneId, @NonNull int adHeight, @Nullable PrineRelBannerCallBack callback, @Nullable PrineRelViewBinder viewBinder, boolean loadUponCreation) {
        PrineRelView generalPrineRelView = new PrineRelView(activity, zoneId, adHeight, callback, viewBinder);

        // Both conditions are required. A view created with a null callback is never loaded here,
        // even when loadUponCreation is true.
        if (loadUponCreation && callback != null) {
            generalPrineRelView.load();

            // Only BasePrineRelViewListener callbacks are told the time of the load request made at
            // creation. Other callback types get no metadata update.
            if (callback instanceof BasePrineRelViewListener) {
                ((BasePrineRelViewListener) callback).updateMetadata(BasePrineRelListener.Metadata.LAST_REQUEST);
            }
        }

        return generalPrineRelView;
    }
}
