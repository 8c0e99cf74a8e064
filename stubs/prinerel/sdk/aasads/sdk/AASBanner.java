/*
 * Stand-in for the AAS SDK's banner ad: its view is the filled ad page, which reports its
 * impression when it comes on a screen and its clicks.
 */
package prinerel.sdk.aasads.sdk;

import prinerel.sdk.aasads.core.AASAd;
import prinerel.sdk.aasads.html.AASHtmlController;
import prinerel.sdk.aasads.html.BaseWebViewListener;
import prinerel.sdk.aasads.model.AASAdLoadResult;

import android.content.Context;
import android.view.View;

public class AASBanner extends AASAd {

    private AASHtmlController mController;

    public AASBanner(Context context, String adSize, String placementId) {
        super(context, "banner", adSize, placementId);
    }

    @Override
    protected void onLoaded(AASAdLoadResult loadResult) {
        mController = createController(loadResult, new BaseWebViewListener() {
            @Override
            public void onClicked(String url) {
                super.onClicked(url);
                if (mAdListener != null)
                    mAdListener.onClick();
            }

            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible && mAdListener != null)
                    mAdListener.onShow();
            }
        });
        reportShownWhenAttached(mController.getAdContainer(), new Runnable() {
            @Override
            public void run() {
                mController.onShow();
            }
        });
    }

    public View getAdView() {
        return mController != null ? mController.getAdContainer() : null;
    }

    @Override
    public void destroy() {
        if (mController != null)
            mController.destroy();
        super.destroy();
    }
}
