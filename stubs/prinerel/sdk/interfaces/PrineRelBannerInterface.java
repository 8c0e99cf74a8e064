/*
 * Stand-in for the PrineRel mediation SDK's banner and native network adapter: the host loads
 * through it, then takes the banner view or has the native ad rendered into a binder's layout.
 * hasResponse turns true at the first ready ad.
 */
package prinerel.sdk.interfaces;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.listener.PrineRelAdNetworkListener.Event;

public abstract class PrineRelBannerInterface extends PrineRelAdNetworkInterface {
    protected Object mAd;
    protected boolean hasResponse;

    public abstract boolean loadBanner(WeakReference<Activity> activity);

    public abstract boolean loadNative(WeakReference<Activity> activity);

    public abstract View getBannerAdView(WeakReference<Activity> activity);

    public abstract View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder binder, WeakReference<Activity> activity, ViewGroup parent);

    public abstract void destroyBanner();

    public abstract void destroyNative();

    public boolean isActivityRequiredForLoad(Activity activity) {
        return true;
    }

    public boolean isSafeForCache() {
        return true;
    }

    public void pauseBanner() {
    }

    public void pauseNative() {
    }

    public void resumeBanner() {
    }

    public void resumeNative() {
    }

    @Override
    protected void onAmrReady() {
        hasResponse = true;
        super.onAmrReady();
    }

    protected void onAmrAdRefreshed() {
        report(Event.REFRESHED, null);
    }
}
