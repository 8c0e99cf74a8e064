/*
 * Intercepts the web view's navigations and turns them into listener callbacks. aas: URLs sent by
 * the injected bridge script become events and are never loaded. A plain URL reached after a user
 * touch is reported as a click and blocked. Loaded is reported only once both the page-finished
 * and assets-valid signals have arrived, in either order.
 */
package prinerel.sdk.aasads.html;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AASHtmlWebViewClient extends WebViewClient {

    private final BaseWebViewListener mBaseWebViewListener;
    private final AASBaseHtmlWebView mHtmlWebView;
    private final Context mContext;
    /**
     * The two readiness flags that together gate the loaded callback.
     */
    private boolean onPageFinished, assetsValid;

    public AASHtmlWebViewClient(AASBaseHtmlWebView htmlWebView, BaseWebViewListener listener) {
        mHtmlWebView = htmlWebView;
        mContext = mHtmlWebView.getContext();
        mBaseWebViewListener = listener;
    }

    /**
     * Example: the assets-valid URL arrives first and sets its flag; onPageFinished then sets the
     * other flag and triggers the callback.
     */
    private void sendLoadedCallBack() {
        if (assetsValid && onPageFinished) {
            if (mBaseWebViewListener != null)
                mBaseWebViewListener.onLoaded(mHtmlWebView);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageFinished = true;
        sendLoadedCallBack();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url != null) {
            // Every aas: URL returns true, so the web view never navigates to it. Each matching
            // test below uses contains, and the first match wins.
            if (url.startsWith("aas:")) {
                if (url.contains("//clicked")) {
                    // A click counts only after a recorded user touch. The touch is then reset, so
                    // one touch yields at most one click.
                    if (mHtmlWebView.wasClicked()) {
                        if (mBaseWebViewListener != null) {
                            mBaseWebViewListener.onClicked(url.replace("aas://clicked//", ""));
                        }
                        mHtmlWebView.onResetUserClick();
                    }
                } else if (url.contains("//failLoad")) {
                    mHtmlWebView.stopLoading();
                    if (mBaseWebViewListener != null) {
                        // Loading is stopped first, then the failure is reported with code 101.
                        mBaseWebViewListener.onFailedToLoad(101);
                    }
                } else if (url.contains("//assetsvalid")) {
                    assetsValid = true;
                    sendLoadedCallBack();
                } else if (url.contains("//complete")) {
                    // Completion needs no handling here.
                } else if (url.contains("//log/")) {
                    Log.w("AASLOG", "Log event : " + url);
                } else if (url.contains("//endcardinview")) {
                    mHtmlWebView.stopLoading();
                    if (mBaseWebViewListener != null)
                        mBaseWebViewListener.onSkip();
                } else if (url.contains("//videoevent")) {
                    try {
                        if (mBaseWebViewListener != null) {
                            String[] split = url.replace("aas://", "").split("/");
                            if (split.length >= 5) {
                                double duration = Double.parseDouble(split[2]);
                                double currentPosition = Double.parseDouble(split[4]);
                                mBaseWebViewListener.onVideoDuration(currentPosition, duration);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // Without a user touch, false is returned and the web view loads the URL itself.
            if (mHtmlWebView.wasClicked()) {
                if (mBaseWebViewListener != null)
                    mBaseWebViewListener.onClicked(url);
                mHtmlWebView.onResetUserClick();
                return true;
            }
        }
        return false;
    }
}
