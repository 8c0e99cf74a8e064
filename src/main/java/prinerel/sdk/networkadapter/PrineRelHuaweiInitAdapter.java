/*
 * Initializes the Huawei Ads SDK for PrineRel after copying consent and child settings into
 * Huawei's global request options. Consent is set only when PrineRel has no consent management
 * platform. Each settings block catches its own exception, so one failing step does not skip the
 * other or the SDK init.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.interfaces.PrineRelAdNetworkInitInterface;

import android.app.Activity;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.RequestOptions;

import dormedor.com.amr_adapter_huawei_ads.BuildConfig;

public class PrineRelHuaweiInitAdapter extends PrineRelAdNetworkInitInterface {
    /**
     * Holds the consent options last built in initialize, and is static, so all instances share
     * it.
     */
    private static RequestOptions requestOptions;

    public PrineRelHuaweiInitAdapter() {
        super(true, 0, 15, true, "banner_banner", "banner_native", "fullscreen_banner", "fullscreen_video");
    }

    @Override
    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAdapterFullVersion() {
        return BuildConfig.ADAPTER_FULL_VERSION;
    }

    @Override
    public String getMinSdkVersion() {
        return BuildConfig.MIN_SDK_VERSION;
    }

    @Override
    public void initialize(final Activity activity, String[] configParams) {
        // The adapter is marked initialized before the Huawei SDK is set up, whether or not the
        // later steps succeed.
        setAsInitialized();

        try {
            if (!PrineRel.getInstance().hasCMP()) {
                // 0 = personalized ads allowed, 1 = non-personalized ads only
                if (PrineRel.getInstance().getConfiguration().showPersonalizedAdForGDPR())
                    requestOptions = HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(0).build();
                else
                    requestOptions = HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(1).build();
                HwAds.setRequestOptions(requestOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The child tag is built from the current global options, so the consent setting
            // applied above is kept.
            if (PrineRel.getInstance().isUserChild())
                HwAds.setRequestOptions(HwAds.getRequestOptions().toBuilder().setTagForChildProtection(1).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HwAds.init(PrineRel.getInstance().getContext());
    }
}
