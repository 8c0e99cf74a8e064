/*
 * Stand-in for Huawei HMS Ads' native view: holds a native ad's asset views; once the ad is set,
 * a tap on any of them is the ad's click.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private View adSourceView;
    private View titleView;
    private View callToActionView;
    private MediaView mediaView;

    public NativeView(Context context) {
        super(context);
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (View view : new View[]{adSourceView, titleView, callToActionView, mediaView})
            if (view != null)
                view.setOnClickListener(v -> nativeAd.adListener.onAdClicked());
    }
}
