/*
 * Stand-in for the AAS SDK's ad page controller base: it builds the ad container from
 * R.layout.aas_ad_container, holds the page's web view and the listener its events go to.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aas.R;
import prinerel.sdk.aasads.html.BaseWebViewListener;
import prinerel.sdk.aasads.model.AASAdLoadResult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AASWebViewController {

    protected final Context mContext;
    protected final ViewGroup mDefaultAdContainer;
    protected AASBaseWebView mWebView;
    protected BaseWebViewListener mBaseWebViewListener1;

    public AASWebViewController(Context context) {
        mContext = context;
        mDefaultAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.aas_ad_container, null);
    }

    public void setAASWebViewListener(BaseWebViewListener listener) {
        mBaseWebViewListener1 = listener;
    }

    public View getAdContainer() {
        return mDefaultAdContainer;
    }

    public void loadJavascript(String script) {
        if (mWebView != null)
            mWebView.loadUrl("javascript:" + script);
    }

    /** Takes the container off the screen that shows it. */
    public void destroy() {
        if (mDefaultAdContainer.getParent() instanceof ViewGroup)
            ((ViewGroup) mDefaultAdContainer.getParent()).removeView(mDefaultAdContainer);
    }

    public abstract void createWebView();

    public abstract void doFillContent(AASAdLoadResult loadResult);

    public abstract ViewGroup.LayoutParams getLayoutParams();

    public abstract void onShow();

    public abstract void onSkip();

    public abstract void setDimensions(int width, int height);

    public abstract void showCloseButton(AASAdLoadResult loadResult);

    public abstract void showSkipButton(AASAdLoadResult loadResult);

    public abstract void updateCountDown(int remain);
}
