/* Stand-in for the AAS SDK's HTML ad web view: loads the ad page's HTML and lets it play its video. */
package prinerel.sdk.aasads.html;

import android.content.Context;

public class AASHtmlWebView extends AASBaseHtmlWebView {

    public AASHtmlWebView(Context context) {
        super(context);
        getSettings().setAllowFileAccess(true);
        // A video ad's page starts its video when the ad is shown, not on a tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /** Relative and file:///android_res/ links in the page resolve against the app's resources. */
    public void loadHtmlResponse(String html) {
        loadDataWithBaseURL("file:///android_res/", html, "text/html", "UTF-8", null);
    }
}
