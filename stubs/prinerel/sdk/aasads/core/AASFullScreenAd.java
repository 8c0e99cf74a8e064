/*
 * Stand-in for the AAS SDK's full-screen ad: a loaded ad leaves its filled page in AASWebViewCache;
 * show() starts AASFullscreenActivity and hands the screen's actions to the listener.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.html.BaseWebViewListener;
import prinerel.sdk.aasads.model.AASAdLoadResult;

import android.content.Context;
import android.util.Log;

public abstract class AASFullScreenAd extends AASAd implements AASFullScreenAdObservable.Observer {

    protected AASFullScreenAd(Context context, String adType, String placementId) {
        super(context, adType, "", placementId);
    }

    @Override
    protected void onLoaded(AASAdLoadResult loadResult) {
        // Events before the screen takes the page over go to a listener that only opens clicks.
        AASWebViewCache.getInstance().addToCache(loadResult.getCallBackIdentifier(),
                createController(loadResult, new BaseWebViewListener() {
                }));
    }

    public void show() {
        if (mLoadResult == null) {
            Log.w("AASLOG", "Full-screen ad shown before it loaded");
            return;
        }
        AASFullScreenAdObservable.getInstance().addObserver(mLoadResult.getCallBackIdentifier(), this);
        AASFullscreenActivity.start(mContext, mLoadResult);
    }

    /** The screen reports a dismiss on close and again when it ends: the listener hears one. */
    @Override
    public void onAction(String action, Object data) {
        if (mAdListener == null)
            return;
        switch (action) {
            case "ACTION_AD_SHOW":
                mAdListener.onShow();
                break;
            case "ACTION_AD_CLICK":
                mAdListener.onClick();
                break;
            case "ACTION_AD_COMPLETE":
                if (mAdListener instanceof FullScreenAdListener)
                    ((FullScreenAdListener) mAdListener).onComplete();
                break;
            case "ACTION_AD_DISMISS":
                AASFullScreenAdObservable.getInstance().removeObserver(mLoadResult.getCallBackIdentifier());
                mAdListener.onDismiss();
                break;
            default:
                AASFullScreenAdObservable.getInstance().removeObserver(mLoadResult.getCallBackIdentifier());
                Log.w("AASLOG", "Full-screen ad: " + action);
        }
    }

    @Override
    public void destroy() {
        if (mLoadResult != null) {
            AASFullScreenAdObservable.getInstance().removeObserver(mLoadResult.getCallBackIdentifier());
            AASWebViewController controller = AASWebViewCache.getInstance().getFromCache(mLoadResult.getCallBackIdentifier());
            if (controller != null)
                controller.destroy();
        }
        super.destroy();
    }
}
