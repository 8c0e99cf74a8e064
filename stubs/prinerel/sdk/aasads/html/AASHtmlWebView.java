/* Stand-in for the AAS SDK's HTML ad web view: loads the ad page's HTML. */
package prinerel.sdk.aasads.html;

import android.content.Context;

public class AASHtmlWebView extends AASBaseHtmlWebView {

    public AASHtmlWebView(Context context) {
        super(context);
        getSettings().setAllowFileAccess(true);
    }

    /** Relative and file:///android_res/ links in the page resolve against the app's resources. */
    public void loadHtmlResponse(String html) {
        loadDataWithBaseURL("file:///android_res/", html, "text/html", "UTF-8", null);
    }
}
