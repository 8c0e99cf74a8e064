/*
 * Stand-in for the AAS SDK's native ad: the host binds the assets to its own views; render() makes
 * the clickable views open the ad's link (the privacy icon opens the privacy page) and reports the
 * impression when the view comes on a screen.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.model.AASAdLoadResult;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public abstract class AASNativeAd extends AASAd {

    private View mMediaView;
    private ImageView mPrivacyIcon;
    private int[] mClickableViews = new int[0];

    protected AASNativeAd(Context context, String adSize, String placementId) {
        super(context, "native", adSize, placementId);
    }

    @Override
    protected void onLoaded(AASAdLoadResult loadResult) {
    }

    public AASNativeAdData getData() {
        return mLoadResult != null ? new AASNativeAdData(mLoadResult) : null;
    }

    public void setMediaView(View mediaView) {
        mMediaView = mediaView;
    }

    public void setIconImageView(ImageView iconView) {
    }

    public void setCallToAction(TextView callToActionView) {
    }

    public void setTitle(TextView titleView) {
    }

    public void setDescription(TextView descriptionView) {
    }

    public void setPrivacyIcon(ImageView privacyIcon) {
        mPrivacyIcon = privacyIcon;
    }

    public void setSoundIcon(ImageView soundIcon) {
    }

    public void setClickableViews(int[] viewIds) {
        mClickableViews = viewIds;
    }

    public View render(View adView) {
        for (int id : mClickableViews) {
            View view = adView.findViewById(id);
            if (view == null)
                continue;
            final boolean privacy = view == mPrivacyIcon;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(v.getContext(), privacy ? mLoadResult.getPrivacyURL() : mLoadResult.getCtaURL());
                    if (!privacy && mAdListener != null)
                        mAdListener.onClick();
                }
            });
        }
        reportShownWhenAttached(adView, new Runnable() {
            @Override
            public void run() {
                if (mMediaView instanceof VideoView)
                    ((VideoView) mMediaView).start();
                if (mAdListener != null)
                    mAdListener.onShow();
            }
        });
        return adView;
    }

    private static void open(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("AASLOG", "Nothing opens " + url);
        }
    }

    public void pause() {
        if (mMediaView instanceof VideoView)
            ((VideoView) mMediaView).pause();
    }

    public void resume() {
        if (mMediaView instanceof VideoView)
            ((VideoView) mMediaView).resume();
    }
}
