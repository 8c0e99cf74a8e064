/*
 * Gives listeners an empty default for each web view callback, so subclasses override only what
 * they need. onClicked is the one default with behaviour: it opens the URL in an external
 * activity.
 */
package prinerel.sdk.aasads.html;

import prinerel.sdk.aasads.sdk.AASSdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class BaseWebViewListener {
    public void onClicked(String url) {
        handleOpen(url);
    }
    public void onClose() {}
    public void onExpand() {}
    public void onFailed() {}
    public void onFailedToLoad(@NonNull int aasErrorCode) {}
    public void onLoaded(View view) {}
    public void onRenderProcessGone(@NonNull int detail) {}
    public void onResize(boolean expanded) {}
    public void onSkip() {}
    public void onVideoDuration(double currentTime, double duration) {}
    public void onVisibilityChanged(boolean isVisible) {}

    /**
     * NEW_TASK is needed because the activity starts from the SDK context. Any exception, such as
     * no activity to handle the URL, is logged and ignored.
     */
    private void handleOpen(String URL) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(URL));
            AASSdk.getInstance().getContext().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
