/* Stand-in for the AAS SDK's ad web view base: a WebView that runs the ad page's scripts. */
package prinerel.sdk.aasads.core;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

public class AASBaseWebView extends WebView {

    public AASBaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
