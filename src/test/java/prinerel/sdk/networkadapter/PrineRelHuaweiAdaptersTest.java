/*
 * Runs the Huawei banner, native, interstitial and rewarded adapters, and the init adapter,
 * against com.huawei.hms.ads, and checks the events they report and the views they build. Events
 * go to one shared list, as in the ADSERVER test. The loads here report before the call returns,
 * so assertEvents compares without waiting. Failures come from giving HwAds.standInLoadError a
 * nonzero code. networkWorks resets that code, together with the consent and child flags on
 * PrineRel, after every test so that no state carries into the next one.
 */
package prinerel.sdk.networkadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;
import net.caldalor.maksapp.R;

import net.caldalor.maksapp.application.AppStartTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.interfaces.PrineRelAdNetworkInterface;
import prinerel.sdk.model.PrineRelBannerResponseItem;

/** The Huawei adapters as the PrineRel host runs them: set up with a response item, loaded, shown or rendered. */
@RunWith(RobolectricTestRunner.class)
public class PrineRelHuaweiAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private WeakReference<Activity> activityRef;

    @Before
    public void host() throws Exception {
        activity = AppStartTest.launch();
        activityRef = new WeakReference<>(activity);
        PrineRel.getInstance().setActivity(activity);
    }

    @After
    public void networkWorks() {
        // A nonzero code makes loads fail with that code, so it goes back to 0 after every test.
        HwAds.standInLoadError = 0;
        PrineRel.getInstance().setCMP(false);
        PrineRel.getInstance().setUserChild(false);
    }

    /**
     * Unlike the ADSERVER setup, this item carries a zone type and no network data.
     */
    private <T extends PrineRelAdNetworkInterface> T setUp(T adapter, String zoneType, int zoneSize) {
        PrineRelBannerResponseItem item = new PrineRelBannerResponseItem();
        item.Network = "HUAWEI";
        item.AdSpaceId = "space";
        item.ZoneType = zoneType;
        item.ZoneSize = zoneSize;
        adapter.setUp(item, (event, message) -> events.add(message == null ? event.name() : event + " " + message));
        return adapter;
    }

    /**
     * There is no waiting: the events must already be in the list when this runs.
     */
    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void initSetsConsentAndChildOptions() {
        PrineRelHuaweiInitAdapter adapter = new PrineRelHuaweiInitAdapter();
        // Starting from fresh request options means the values checked below are only the ones
        // initialize sets.
        HwAds.setRequestOptions(new RequestOptions.Builder().build());
        PrineRel.getInstance().getConfiguration().setShowPersonalizedAdForGDPR(true);
        // With personalized ads allowed under GDPR, initialize sets non-personalized to 0 and
        // leaves child protection unset.
        adapter.initialize(activity, new String[0]);
        assertTrue(adapter.isInitAdNetworkCompletedSuccessfully);
        assertEquals(Integer.valueOf(0), HwAds.getRequestOptions().getNonPersonalizedAd());
        assertNull(HwAds.getRequestOptions().getTagForChildProtection());

        PrineRel.getInstance().getConfiguration().setShowPersonalizedAdForGDPR(false);
        PrineRel.getInstance().setUserChild(true);
        // Without GDPR consent and with a child user, both options become 1.
        adapter.initialize(activity, new String[0]);
        assertEquals(Integer.valueOf(1), HwAds.getRequestOptions().getNonPersonalizedAd());
        assertEquals(Integer.valueOf(1), HwAds.getRequestOptions().getTagForChildProtection());

        // A consent platform decides personalization itself.
        HwAds.setRequestOptions(new RequestOptions.Builder().build());
        // With CMP on, initialize leaves non-personalized unset on fresh options. It still tags
        // child protection, because the child flag is still true.
        PrineRel.getInstance().setCMP(true);
        adapter.initialize(activity, new String[0]);
        assertNull(HwAds.getRequestOptions().getNonPersonalizedAd());
        assertEquals(Integer.valueOf(1), HwAds.getRequestOptions().getTagForChildProtection());
    }

    @Test
    public void bannerAndNativeAdsLoadRenderAndReport() {
        // Each row is the zone size followed by the expected width and height. Size 100 gives 320
        // by 50, the same as size 50.
        int[][] sizes = {{50, 320, 50}, {90, 728, 90}, {250, 300, 250}, {100, 320, 50}};
        for (int[] size : sizes) {
            PrineRelHuaweiBannerAdapter adapter = setUp(new PrineRelHuaweiBannerAdapter(), "banner", size[0]);
            assertTrue(adapter.loadBanner(activityRef));
            assertEvents("READY");
            BannerAdSize adSize = ((BannerView) adapter.getBannerAdView(activityRef)).getBannerAdSize();
            assertEquals(size[1] + "x" + size[2], adSize.getWidth() + "x" + adSize.getHeight());
        }
        PrineRelHuaweiBannerAdapter banner = setUp(new PrineRelHuaweiBannerAdapter(), "banner", 50);
        // After READY from the load, a click on the banner's first child reports CLICK before
        // IMPRESSION.
        banner.loadBanner(activityRef);
        ((BannerView) banner.getBannerAdView(activityRef)).getChildAt(0).performClick();
        assertEvents("READY", "CLICK", "IMPRESSION");

        PrineRelViewBinder binder = new PrineRelViewBinder(R.layout.prinerel_native_ad, R.id.prinerel_native_title,
                R.id.prinerel_native_text, R.id.prinerel_native_call_to_action, R.id.prinerel_native_icon,
                R.id.prinerel_native_main_image, R.id.prinerel_native_privacy_icon);
        // Native ads load in both zone types, and only the kind of the main image view differs
        // between them.
        for (String zoneType : new String[]{"banner", "fullscreen"}) {
            PrineRelHuaweiBannerAdapter adapter = setUp(new PrineRelHuaweiBannerAdapter(), zoneType, 50);
            assertTrue(adapter.loadNative(activityRef));
            // Getting the view reports IMPRESSION right after the READY from the load.
            View view = adapter.getNativeAdView(LayoutInflater.from(activity), binder, activityRef, null);
            assertEvents("READY", "IMPRESSION");
            // The ad's views lie inside its container.
            assertTrue(view instanceof NativeView);
            assertEquals("Ad", ((TextView) view.findViewById(binder.titleId)).getText().toString());
            assertEquals("Huawei Ads", ((TextView) view.findViewById(binder.textId)).getText().toString());
            assertTrue(view.findViewById(binder.iconImageId) instanceof MediaView);
            // Only a fullscreen (or 250) zone shows its main image as media.
            assertEquals(zoneType.equals("fullscreen"), view.findViewById(binder.mainImageId) instanceof MediaView);
            // The main image passes as an ImageView in both zone types, so a binder expecting an
            // ImageView works either way.
            assertTrue(view.findViewById(binder.mainImageId) instanceof ImageView);
            TextView callToAction = view.findViewById(binder.callToActionId);
            assertEquals("Open", callToAction.getText().toString());
            callToAction.performClick();
            assertEvents("CLICK");
        }

        // With load error 3, loadBanner still returns true but yields no view, and the banner and
        // native loads each report the code.
        HwAds.standInLoadError = 3;
        PrineRelHuaweiBannerAdapter failing = setUp(new PrineRelHuaweiBannerAdapter(), "banner", 50);
        assertTrue(failing.loadBanner(activityRef));
        assertNull(failing.getBannerAdView(activityRef));
        failing.loadNative(activityRef);
        assertEvents("FAIL HUAWEI: onAdFailed 3", "FAIL HUAWEI: onAdFailed 3");
    }

    /**
     * Full-screen ads show here as a dialog. The latest one is dismissed, then the looper is run
     * so the close callbacks arrive.
     */
    private void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAndRewardedAdsShowOnceAfterLoading() {
        PrineRelHuaweiFullScreenAdapter adapter = setUp(new PrineRelHuaweiFullScreenAdapter(), "fullscreen", 0);
        // Showing with nothing loaded fails at once with failToShow.
        adapter.showInterstitial();
        assertEvents("FAIL_TO_SHOW HUAWEI: failToShow");
        adapter.loadInterstitial();
        adapter.showInterstitial();
        assertEvents("READY", "IMPRESSION");
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        closeAd();
        assertEvents("CLICK", "DISMISS");
        // A loaded ad shows only once, so showing again after it closed fails.
        adapter.showInterstitial();
        assertEvents("FAIL_TO_SHOW HUAWEI: failToShow");

        adapter = setUp(new PrineRelHuaweiFullScreenAdapter(), "fullscreen", 0);
        adapter.loadVideo();
        // For the rewarded ad, closing reports COMPLETE before DISMISS.
        adapter.showVideo();
        assertEvents("READY", "IMPRESSION");
        closeAd();
        assertEvents("COMPLETE", "DISMISS");

        // With load error 5, both loads fail, and the show that follows has nothing to show.
        HwAds.standInLoadError = 5;
        adapter = setUp(new PrineRelHuaweiFullScreenAdapter(), "fullscreen", 0);
        adapter.loadInterstitial();
        adapter.loadVideo();
        adapter.showVideo();
        assertEvents("FAIL HUAWEI: onAdFailed 5", "FAIL HUAWEI: onAdFailed 5", "FAIL_TO_SHOW HUAWEI: failToShow");
    }

    @Test
    public void advertisingIdIsTheDevicesOrEmpty() throws Exception {
        // doInBackground is called directly, on the test thread.
        JSONObject id = new PrineRelHuaweiAdvertisingIdTask().doInBackground();
        assertEquals("huawei", id.getString("source"));
        assertFalse(id.getBoolean("limitAdTracking"));
        assertFalse(id.getString("advertisingId").isEmpty());
        // Two runs give the same JSON, so the id stays the same from call to call.
        assertEquals(id.toString(), new PrineRelHuaweiAdvertisingIdTask().doInBackground().toString());

        HwAds.standInLoadError = 1;
        // With a load error set, the task returns an empty JSON object.
        assertEquals(0, new PrineRelHuaweiAdvertisingIdTask().doInBackground().length());
    }
}
