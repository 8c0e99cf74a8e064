/*
 * Adapts banner and native ads from the AAS ad classes to the PrineRel banner interface.
 * loadBanner and loadNative each wait for the ADSERVER network adapter to finish initializing.
 * They then create and load an ad whose callbacks store it in the shared mAd field and report
 * ready, refresh, impression, click or failure to the base class. The view, info, pause, resume
 * and destroy methods then act on mAd according to whether it holds an AASBanner or an AASNative.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.R;
import prinerel.sdk.aasads.core.AASAd;
import prinerel.sdk.aasads.core.AASError;
import prinerel.sdk.aasads.core.AASNativeAd;
import prinerel.sdk.aasads.core.AASNativeAdData;
import prinerel.sdk.aasads.core.AASUtil;
import prinerel.sdk.aasads.sdk.AASBanner;
import prinerel.sdk.aasads.sdk.AASNative;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelAdNetworkManager;
import prinerel.sdk.base.PrineRelUtil;
import prinerel.sdk.interfaces.PrineRelBannerInterface;
import prinerel.sdk.listener.PrineRelInitializationListener;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class PrineRelAdserverBannerAdapter extends PrineRelBannerInterface {

    /**
     * Swaps the given image view for a new VideoView that keeps its layout params. If only one
     * side is set, the other is derived at 16:9: height 180 with no width gives width 16*180/9 =
     * 320, and width 320 with no height gives height 9*320/16 = 180. Any exception, such as the
     * image view having no parent, is printed and yields null.
     */
    private VideoView replaceVideoView(ImageView imageView, int id) {
        try {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams.height > 0 && layoutParams.width <= 0) {
                layoutParams.width = (16 * layoutParams.height) / 9;
            } else if (layoutParams.height <= 0 && layoutParams.width > 0) {
                layoutParams.height = (9 * layoutParams.width) / 16;
            }

            // The index is read before the image view is removed, so the video view takes its slot
            // in the same parent.
            VideoView videoView = new VideoView(imageView.getContext());
            ((ViewGroup) imageView.getParent()).addView(videoView, ((ViewGroup) imageView.getParent()).indexOfChild(imageView), layoutParams);
            ((ViewGroup) imageView.getParent()).removeView(imageView);
            // Reusing the old id lets lookups by binder.mainImageId and the clickable-id list
            // reach the video view.
            videoView.setId(id);
            return videoView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void destroyBanner() {
        if (mAd instanceof AASBanner)
            ((AASBanner) mAd).destroy();
    }

    @Override
    public void destroyNative() {
        if (mAd instanceof AASNative)
            ((AASNative) mAd).destroy();
    }

    @Override
    public String getAdInfo() {
        String adInfo = "";
        if (mAd == null)
            return adInfo;
        else if (mAd instanceof AASNative)
            return String.format("{\"Network\":\"%s\",\"Placement\":\"%s\",\"Advertiser\":\"%s\",\"AdId\":\"%s\",\"Title\":\"%s\",\"Body\":\"%s\",\"Icon\":\"%s\",\"Image\":\"%s\",\"CTAText\":\"%s\",\"CTAUrl\":\"%s\"}",
                    mBannerResponseItem.Network,
                    mBannerResponseItem.PlacementId,
                    "",
                    ((AASNative) mAd).getAdId(),
                    PrineRelUtil.escapeJSONString(((AASNative) mAd).getData().header),
                    PrineRelUtil.escapeJSONString(((AASNative) mAd).getData().detail),
                    ((AASNative) mAd).getData().iconUrl,
                    ((AASNative) mAd).getData().imageUrl,
                    PrineRelUtil.escapeJSONString(((AASNative) mAd).getData().callToAction),
                    ((AASNative) mAd).getData().clickUrl);
        else if (mAd instanceof AASBanner)
            return String.format("{\"Network\":\"%s\",\"Placement\":\"%s\",\"Advertiser\":\"%s\",\"AdId\":\"%s\",\"Title\":\"%s\",\"Body\":\"%s\",\"Icon\":\"%s\",\"Image\":\"%s\",\"CTAText\":\"%s\",\"CTAUrl\":\"%s\"}",
                    mBannerResponseItem.Network,
                    mBannerResponseItem.PlacementId,
                    "",
                    ((AASBanner) mAd).getAdId(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "");

        return adInfo;
    }

    @Override
    public View getBannerAdView(WeakReference<Activity> activity) {
        // mAd is set only in a load callback's onReady, so before that there is no view.
        // Afterwards the cast expects the AASBanner stored by loadBanner.
        if (mAd == null) {
            return null;
        }

        return ((AASBanner) mAd).getAdView();
    }

    @Override
    public View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder binder, WeakReference<Activity> mActivity, ViewGroup mContainer) {
        // Inflated without attaching it to the container. This bare layout is what gets returned
        // when data is null or binding throws.
        View aView = inflater.inflate(binder.layoutId, mContainer, false);
        try {

            AASNativeAd nativeAd = ((AASNative) mAd);
            AASNativeAdData data = nativeAd.getData();
            if (data == null)
                return aView;
            ImageView adIcon = aView.findViewById(binder.iconImageId);
            ImageView mediaIcon = aView.findViewById(binder.mainImageId);
            TextView adCallToAction = aView.findViewById(binder.callToActionId);
            TextView adHeader = aView.findViewById(binder.titleId);
            TextView adBody = aView.findViewById(binder.textId);
            ImageView adChoices = aView.findViewById(binder.privacyIconId);
            ImageView soundIcon = aView.findViewById(R.id.ad_sound);

            VideoView videoIcon = null;

            // A non-empty videoUrl replaces the main image view with a video view. If that swap
            // returns null, the image branch below is tried instead.
            if (data.videoUrl != null && !data.videoUrl.isEmpty())
                videoIcon = replaceVideoView(mediaIcon, binder.mainImageId);

            if (data.videoUrl != null && !data.videoUrl.isEmpty() && videoIcon != null) {
                // The video plays from the local file that AASUtil.getFile resolves for the URL,
                // not from the URL itself.
                videoIcon.setVideoURI(Uri.fromFile(AASUtil.getFile(aView.getContext(), data.videoUrl)));

                nativeAd.setMediaView(videoIcon);

                // The sound icon is shown only in the video case and hidden in every other case.
                if (soundIcon != null)
                    soundIcon.setVisibility(View.VISIBLE);
            } else if (data.imageUrl != null && !data.imageUrl.isEmpty() && mediaIcon != null) {
                nativeAd.setMediaView(mediaIcon);
                mediaIcon.setImageBitmap(AASUtil.decodeFile(AASUtil.getFile(aView.getContext(), data.imageUrl)));

                if (soundIcon != null)
                    soundIcon.setVisibility(View.GONE);
            } else if (soundIcon != null)
                soundIcon.setVisibility(View.GONE);

            if (adIcon != null) {
                // An icon URL of one character or fewer counts as absent and hides the icon view.
                if (data.iconUrl != null && data.iconUrl.length() > 1) {
                    adIcon.setImageBitmap(AASUtil.decodeFile(AASUtil.getFile(aView.getContext(), data.iconUrl)));
                } else
                    adIcon.setVisibility(View.GONE);
            }

            // Each view is handed to the native ad whether or not it was found in the layout.
            nativeAd.setIconImageView(adIcon);

            if (adCallToAction != null)
                adCallToAction.setText(data.callToAction);

            nativeAd.setCallToAction(adCallToAction);

            if (adHeader != null)
                adHeader.setText(data.header);

            nativeAd.setTitle(adHeader);

            if (adBody != null)
                adBody.setText(data.detail);

            nativeAd.setDescription(adBody);

            // The privacy icon is made visible only when a privacy icon URL exists. Otherwise its
            // visibility stays as the layout set it.
            if (adChoices != null && data.privacyIconUrl != null && !data.privacyIconUrl.isEmpty())
                adChoices.setVisibility(View.VISIBLE);

            nativeAd.setPrivacyIcon(adChoices);
            if (soundIcon != null) {
                nativeAd.setSoundIcon(soundIcon);
            }

            // Registers the binder's view ids plus the sound icon id as clickable. The main image
            // id names the video view when one replaced the image.
            nativeAd.setClickableViews(new int[]{binder.privacyIconId, binder.titleId, binder.mainImageId, binder.textId, binder.callToActionId, binder.iconImageId, R.id.ad_sound});

            return nativeAd.render(aView);
        } catch (Exception e) {
            // Any exception while binding is printed. An impression is still reported, and the
            // unbound layout is returned.
            e.printStackTrace();
            onAdNetworkImpression();
            return aView;
        }
    }

    /**
     * Loads use the PrineRel context rather than the activity, so no activity is needed.
     */
    @Override
    public boolean isActivityRequiredForLoad(Activity activity) {
        return false;
    }

    @Override
    public boolean isSafeForCache() {
        return false;
    }

    @Override
    public boolean loadBanner(final WeakReference<Activity> mActivity) {
        // If the ADSERVER network is not initialized yet, a listener is registered that reruns
        // this same load on success or reports failure. Returning false tells the caller no load
        // started.
        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onError(String mError) {
                    String error = "onError: " + mError;
                    onAmrFail(mBannerResponseItem, error);
                }

                @Override
                public void onInitialized() {
                    loadBanner(mActivity);
                }
            });
            return false;
        }
        // A zone size of 250 requests the "mpu" format; every other size requests "banner".
        final AASBanner bannerAd = new AASBanner(PrineRel.getInstance().getContext(),
                mBannerResponseItem.ZoneSize == 250 ? "mpu" : "banner",
                mBannerResponseItem.AdSpaceId);
        bannerAd.setAdListener(new AASAd.BannerAdListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onReady() {
                // mAd is stored before the base class is told, so getBannerAdView and getAdInfo
                // see the new ad. hasResponse picks onAmrAdRefreshed once a response was already
                // given, else onAmrReady.
                mAd = bannerAd;

                if (!hasResponse)
                    onAmrReady();
                else
                    onAmrAdRefreshed();
            }

            @Override
            public void onShow() {
                onAdNetworkImpression();
            }

            @Override
            public void onFailToLoad(AASError error) {
                onAmrFail(mBannerResponseItem, error.errorCode, "onFail");
            }

            @Override
            public void onClick() {
                onAmrClick();
            }
        });
        bannerAd.setCustomData(mBannerResponseItem.NetworkData);
        bannerAd.load();
        return true;
    }

    /**
     * Same flow as loadBanner, but creates an AASNative with the same format rule and stores it in
     * mAd when ready.
     */
    @Override
    public boolean loadNative(final WeakReference<Activity> mActivity) {
        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("ADSERVER").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onError(String mError) {
                    String error = "onError: " + mError;
                    onAmrFail(mBannerResponseItem, error);
                }

                @Override
                public void onInitialized() {
                    loadNative(mActivity);
                }
            });
            return false;
        }

        final AASNative prineRelNativeAd = new AASNative(PrineRel.getInstance().getContext(),
                mBannerResponseItem.ZoneSize == 250 ? "mpu" : "banner",
                mBannerResponseItem.AdSpaceId);
        prineRelNativeAd.setAdListener(new AASAd.BannerAdListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onReady() {
                mAd = prineRelNativeAd;

                if (!hasResponse)
                    onAmrReady();
                else
                    onAmrAdRefreshed();
            }

            @Override
            public void onShow() {
                onAdNetworkImpression();
            }

            @Override
            public void onFailToLoad(AASError error) {
                onAmrFail(mBannerResponseItem, error.errorCode, "onFail");
            }

            @Override
            public void onClick() {
                onAmrClick();
            }
        });
        prineRelNativeAd.setCustomData(mBannerResponseItem.NetworkData);
        prineRelNativeAd.load();
        return true;
    }

    @Override
    public void pauseBanner() {

    }

    @Override
    public void pauseNative() {
        // Pause and resume act only on native ads; the banner versions do nothing.
        if (mAd instanceof AASNative)
            ((AASNative) mAd).pause();
    }

    @Override
    public void resumeBanner() {

    }

    @Override
    public void resumeNative() {
        if (mAd instanceof AASNative)
            ((AASNative) mAd).resume();
    }
}
