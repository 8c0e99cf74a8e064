/*
 * Stand-in for the AAS SDK's ad base: load() asks AASRemoteLoader for an ad of its placement or type, turns
 * the answer into an AASAdLoadResult with its own callback identifier, and reports ready, or the
 * failure, to its listener.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.html.AASHtmlController;
import prinerel.sdk.aasads.html.BaseWebViewListener;
import prinerel.sdk.aasads.model.AASAdLoadResult;
import prinerel.sdk.aasads.sdk.AASSdk;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public abstract class AASAd {

    public interface AdListener {
        void onReady();

        void onFailToLoad(AASError error);

        void onShow();

        void onClick();

        void onDismiss();
    }

    public interface BannerAdListener extends AdListener {
    }

    public interface FullScreenAdListener extends AdListener {
        default void onComplete() {
        }
    }

    private static final AtomicLong lastCallBackIdentifier = new AtomicLong();

    protected final Context mContext;
    private final String mAdType;
    private final String mAdSize;
    private final String mPlacementId;
    private String mCustomData;
    protected AdListener mAdListener;
    protected AASAdLoadResult mLoadResult;

    protected AASAd(Context context, String adType, String adSize, String placementId) {
        mContext = context;
        mAdType = adType;
        mAdSize = adSize;
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /** The mediation's data for this ad space; the stand-in server serves by placement or ad type. */
    public void setCustomData(String customData) {
        mCustomData = customData;
    }

    public String getAdId() {
        return mLoadResult != null ? mLoadResult.getAdID() : "";
    }

    public void load() {
        if (!AASSdk.getInstance().isInitialised()) {
            failToLoad(new AASError(AASError.NOT_INITIALIZED, "AAS SDK is not initialized"));
            return;
        }
        AASRemoteLoader.getInstance().requestAd(mContext, mAdType, mPlacementId, new AASRemoteLoader.AdResponseListener() {
            @Override
            public void onResponse(JSONObject ad) {
                AASAdLoadResult loadResult = new AASAdLoadResult(ad, mContext, mAdSize);
                if (!loadResult.isAdAvailable()) {
                    failToLoad(new AASError(AASError.NO_FILL, "Ad can't be shown: " + loadResult.getAdFormatForLog()));
                    return;
                }
                loadResult.setCallBackIdentifier(lastCallBackIdentifier.incrementAndGet());
                mLoadResult = loadResult;
                onLoaded(loadResult);
                if (mAdListener != null)
                    mAdListener.onReady();
            }

            @Override
            public void onError(AASError error) {
                failToLoad(error);
            }
        });
    }

    private void failToLoad(AASError error) {
        if (mAdListener != null)
            mAdListener.onFailToLoad(error);
    }

    /** Prepares what shows the loaded ad, before the listener hears that it is ready. */
    protected abstract void onLoaded(AASAdLoadResult loadResult);

    /** The ad's page, filled and reporting to the given listener. */
    protected AASHtmlController createController(AASAdLoadResult loadResult, BaseWebViewListener listener) {
        AASHtmlController controller = new AASHtmlController(mContext);
        controller.setAASWebViewListener(listener);
        controller.createWebView();
        controller.doFillContent(loadResult);
        return controller;
    }

    /** Reports the impression when the ad's view first comes on a screen. */
    protected void reportShownWhenAttached(View view, final Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        mAdListener = null;
    }
}
