/*
 * Wraps Huawei banner and native ads behind the PrineRel banner interface. Each load method starts
 * an asynchronous Huawei request and returns true at once. The outcome arrives later through
 * onAmrReady or onAmrFail, and only success stores the loaded object in the shared mAd field. The
 * view getters and destroy methods cast mAd back to the type their load method stored, so each
 * must follow its matching load. Clicks go to onAmrClick, and impressions are reported when a
 * banner opens or when a native view is built.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.interfaces.PrineRelBannerInterface;
import prinerel.sdk.model.PrineRelBannerResponseItem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.lang.ref.WeakReference;

public class PrineRelHuaweiBannerAdapter extends PrineRelBannerInterface {
    private RelativeLayout cnt;

    @Override
    public boolean loadBanner(final WeakReference<Activity> activityWr) {
        final BannerView bannerView = new BannerView(PrineRel.getInstance().getContext());
        bannerView.setAdId(mBannerResponseItem.AdSpaceId);
        // The zone size picks a fixed Huawei size: 50 gives 320x50, 250 gives 300x250 and 90 gives
        // 728x90. Any other value sets no size on the view.
        if (mBannerResponseItem.ZoneSize == 50)
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
        else if (mBannerResponseItem.ZoneSize == 250)
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_300_250);
        else if (mBannerResponseItem.ZoneSize == 90)
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_728_90);

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed(final int error) {
                onAmrFail(mBannerResponseItem, error, "onAdFailed");
            }

            @Override
            public void onAdClicked() {
                onAmrClick();
            }

            @Override
            public void onAdOpened() {
                // Opening the banner is what reports its impression to PrineRel.
                onAdNetworkImpression();
            }

            @Override
            public void onAdLoaded() {
                // Storing the view only on success lets getBannerAdView and destroyBanner treat
                // mAd as a loaded BannerView, and getBannerAdView returns null before this runs.
                mAd = bannerView;
                onAmrReady();
            }

            @Override
            public void onAdLeave() {
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
        return true;
    }

    @Override
    public boolean loadNative(final WeakReference<Activity> activityWr) {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(PrineRel.getInstance().getContext(), mBannerResponseItem.AdSpaceId);
        // Native video starts muted when PrineRel reports sound as muted for the "HUAWEI" network.
        VideoConfiguration mVideoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(PrineRel.getInstance().isSoundMuted("HUAWEI"))
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(mVideoConfiguration)
                .build();
        builder.setNativeAdOptions(adConfiguration);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A null ad from the loader is reported as a load failure with its own message
                // instead of being stored.
                if (nativeAd != null) {
                    mAd = nativeAd;
                    onAmrReady();
                } else
                    onAmrFail(mBannerResponseItem, "nativeAd null");


            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                onAmrFail(mBannerResponseItem, errorCode, "onAdFailed");
            }

            @Override
            public void onAdClicked() {
                onAmrClick();
            }
        }).build();
        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdParam.Builder().build());
        return true;
    }

    @Override
    public View getBannerAdView(WeakReference<Activity> activityWr) {
        return (View) mAd;
    }

    @Override
    public View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder binder, WeakReference<Activity> activityWr, ViewGroup parent) {
        // For native ads the impression is reported as soon as the view is built, before it is
        // attached anywhere.
        onAdNetworkImpression();

        NativeView adView = new NativeView(PrineRel.getInstance().getContext());

        // The layout is inflated against adView for its layout params but not attached. It is
        // added only at the end, after the ad is bound.
        View view = inflater.inflate(binder.layoutId, adView, false);
        NativeAd nativeAd = (NativeAd) mAd;

        // Set other ad assets.
        if (nativeAd.getAdSource() != null) {
            // The ad source text goes into the binder's textId view, which is registered as the
            // source view. Without a source, that view keeps its layout text.
            TextView adSourceTextView = view.findViewById(binder.textId);
            adView.setAdSourceView(adSourceTextView);
            adSourceTextView.setText(nativeAd.getAdSource());
        } else
            PrineRelLog.v("ad.getDescription() is null");

        adView.setTitleView(view.findViewById(binder.titleId));
        if (nativeAd.getTitle() != null)
            ((TextView) adView.getTitleView()).setText(nativeAd.getTitle());
        else
            PrineRelLog.v("ad.getTitle() is null");

        TextView cta = view.findViewById(binder.callToActionId);
        adView.setCallToActionView(cta);
        if (nativeAd.getCallToAction() != null)
            cta.setText(nativeAd.getCallToAction());
        else
            PrineRelLog.v("ad.getCallToAction() is null");

        // Set icon
        View imageIcon = view.findViewById(binder.iconImageId);
        // The icon placeholder is swapped for a MediaView at the same index, with the same layout
        // params and id. This keeps the layout's shape, and lookups by iconImageId find the new
        // view.
        MediaView iconView = new MediaView(imageIcon.getContext());
        ((ViewGroup)imageIcon.getParent()).addView(iconView, ((ViewGroup)imageIcon.getParent()).indexOfChild(imageIcon), imageIcon.getLayoutParams());
        ((ViewGroup)imageIcon.getParent()).removeView(imageIcon);
        iconView.setId(binder.iconImageId);
        adView.setMediaView(iconView);
        if (nativeAd.getMediaContent() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        } else
            PrineRelLog.v("ad.getMediaContent() is null");

        // For zones of size 250 and for fullscreen zones, the main image placeholder is swapped
        // the same way. This later setMediaView call makes the main slot the registered media
        // view, with the same content set on it. A zone of size 50 that is not fullscreen keeps
        // only the icon.
        if (mBannerResponseItem.ZoneSize == 250 || mBannerResponseItem.ZoneType.equals("fullscreen")) {
            View imageMain = view.findViewById(binder.mainImageId);
            MediaView mainView = new MediaView(imageMain.getContext());
            ((ViewGroup)imageMain.getParent()).addView(mainView, ((ViewGroup)imageMain.getParent()).indexOfChild(imageMain), imageMain.getLayoutParams());
            ((ViewGroup)imageMain.getParent()).removeView(imageMain);
            mainView.setId(binder.mainImageId);
            adView.setMediaView(mainView);
            if (nativeAd.getMediaContent() != null) {
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            } else
                PrineRelLog.v("ad.getMediaContent() is null");
        }
        // This is bound after every asset view is registered on adView, which holds the layout so
        // that the ad's views lie inside the ad container.
        adView.setNativeAd(nativeAd);
        adView.addView(view);
        return adView;
    }

    @Override
    public void destroyBanner() {
        // mAd is cast to BannerView, so this must only follow loadBanner. With nothing loaded it
        // does nothing.
        if (mAd != null)
            ((BannerView) mAd).destroy();
    }

    @Override
    public void destroyNative() {
        // Likewise, this needs mAd to hold the NativeAd stored by loadNative.
        if (mAd != null)
            ((NativeAd) mAd).destroy();
    }
}
