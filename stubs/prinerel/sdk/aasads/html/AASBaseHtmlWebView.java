/*
 * Stand-in for the AAS SDK's HTML ad web view base: it hands the page's navigations to
 * AASHtmlWebViewClient and remembers whether the user touched the page since the last click.
 */
package prinerel.sdk.aasads.html;

import prinerel.sdk.aasads.core.AASBaseWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

public class AASBaseHtmlWebView extends AASBaseWebView {

    private boolean clicked;

    public AASBaseHtmlWebView(Context context) {
        super(context);
    }

    public void init(BaseWebViewListener listener) {
        setWebViewClient(new AASHtmlWebViewClient(this, listener));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            clicked = true;
        return super.onTouchEvent(event);
    }

    public boolean wasClicked() {
        return clicked;
    }

    public void onResetUserClick() {
        clicked = false;
    }
}
