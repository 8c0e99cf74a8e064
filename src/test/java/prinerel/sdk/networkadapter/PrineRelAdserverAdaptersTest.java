/*
 * Runs the ADSERVER banner, native, interstitial and rewarded adapters the way the host drives
 * them. Each adapter is set up with a response item and an event callback, asked to load, and then
 * shown or rendered. A load made before the ADSERVER init adapter has run reports only once
 * init.initialize is called. For this reason host() registers a PrineRelAdserverInitAdapter with
 * PrineRelAdNetworkManager, and the tests call initialize between load and check. Events are
 * collected as strings in one list shared by all adapters of a test. awaitEvents runs the main
 * looper until enough events arrive, compares them in order and clears the list for the next step.
 */
package prinerel.sdk.networkadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import net.caldalor.maksapp.R;

import net.caldalor.maksapp.application.AppStartTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.aasads.AASTestSupport;
import prinerel.sdk.aasads.core.AASFullscreenActivity;
import prinerel.sdk.aasads.core.AASUtil;
import prinerel.sdk.aasads.sdk.AASSdk;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelAdNetworkManager;
import prinerel.sdk.interfaces.PrineRelAdNetworkInterface;
import prinerel.sdk.model.PrineRelBannerResponseItem;

/** The ADSERVER adapters as the PrineRel host runs them: ADSERVER initialized, set up, loaded, shown or rendered. */
@RunWith(RobolectricTestRunner.class)
public class PrineRelAdserverAdaptersTest {
    /**
     * Every adapter in a test writes here through the callback that setUp passes, and awaitEvents
     * clears the list after each check.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    /**
     * The load and view calls take the activity as a WeakReference, while the activity field keeps
     * it reachable for the whole test.
     */
    private WeakReference<Activity> activityRef;
    private PrineRelAdserverInitAdapter init;

    @Before
    public void host() throws Exception {
        activity = AppStartTest.launch();
        activityRef = new WeakReference<>(activity);
        PrineRel.getInstance().setActivity(activity);
        init = new PrineRelAdserverInitAdapter();
        // Registered under ADSERVER so the adapters find this init adapter. A test that needs a
        // fresh one registers it again.
        PrineRelAdNetworkManager.getInstance().setInitAdapter("ADSERVER", init);
    }

    /**
     * Builds the response item the adapter reads, with network, ad space, zone size and empty
     * network data. Each event is recorded as its name, or as the event and its message joined by
     * a space.
     */
    private <T extends PrineRelAdNetworkInterface> T setUp(T adapter, int zoneSize) {
        PrineRelBannerResponseItem item = new PrineRelBannerResponseItem();
        item.Network = "ADSERVER";
        item.AdSpaceId = "space";
        item.ZoneSize = zoneSize;
        item.NetworkData = "{}";
        adapter.setUp(item, (event, message) -> events.add(message == null ? event.name() : event + " " + message));
        return adapter;
    }

    private void awaitEvents(String... expected) {
        // The wait covers only the count; the equality check then also catches wrong or
        // out-of-order events.
        AASTestSupport.await(() -> events.size() >= expected.length);
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    /**
     * A single ACTION_UP at (5, 5) is the touch the page's client needs before it accepts a
     * clicked link.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void bannerAndNativeAdsLoadOnceAdserverIsUpAndReport() throws Exception {
        PrineRelAdserverBannerAdapter failing = setUp(new PrineRelAdserverBannerAdapter(), 50);
        // Before init, loadBanner returns false and reports nothing yet.
        assertFalse(failing.loadBanner(activityRef));
        // An empty id array leaves the SDK without an app id, so the waiting load fails with the
        // SDK's message.
        init.initialize(activity, new String[0]);
        awaitEvents("FAIL ADSERVER: onError: AASSdk: application id or context is missing");
        // A banner that never loaded has nothing to destroy.
        failing.destroyBanner();

        // A new init adapter replaces the one that failed, and the next initialize runs on it.
        init = new PrineRelAdserverInitAdapter();
        PrineRelAdNetworkManager.getInstance().setInitAdapter("ADSERVER", init);
        PrineRelAdserverBannerAdapter banner = setUp(new PrineRelAdserverBannerAdapter(), 250);
        assertFalse(banner.loadBanner(activityRef));
        // With an app id, init succeeds, and the banner load made before it reports READY.
        init.initialize(activity, new String[]{"maksapp"});
        awaitEvents("READY");
        assertEquals("aas-banner", new JSONObject(banner.getAdInfo()).getString("AdId"));
        ViewGroup view = (ViewGroup) banner.getBannerAdView(activityRef);
        WebView page = (WebView) ((ViewGroup) view.findViewById(prinerel.sdk.aas.R.id.aas_webview_container)).getChildAt(0);
        // Zone size 250 gives a page of 300 by 250, converted to pixels by AASUtil.getDip.
        assertEquals(AASUtil.getDip(300), page.getLayoutParams().width);
        assertEquals(AASUtil.getDip(250), page.getLayoutParams().height);
        ((ViewGroup) activity.findViewById(R.id.container)).addView(view);
        // The view is attached and the page tapped before the link arrives, so the click counts,
        // and IMPRESSION is reported before CLICK.
        tap(page);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "aas://clicked//market://details?id=com.webaslan");
        awaitEvents("IMPRESSION", "CLICK");
        // A second loadBanner on a loaded banner returns true and reports REFRESHED rather than
        // READY.
        assertTrue(banner.loadBanner(activityRef));
        awaitEvents("REFRESHED");
        banner.destroyBanner();

        // ADSERVER is already up at this point, so loadNative returns true and reports READY
        // without another initialize.
        PrineRelAdserverBannerAdapter nativeAd = setUp(new PrineRelAdserverBannerAdapter(), 50);
        assertTrue(nativeAd.loadNative(activityRef));
        awaitEvents("READY");
        PrineRelViewBinder binder = new PrineRelViewBinder(R.layout.prinerel_native_ad, R.id.prinerel_native_title,
                R.id.prinerel_native_text, R.id.prinerel_native_call_to_action, R.id.prinerel_native_icon,
                R.id.prinerel_native_main_image, R.id.prinerel_native_privacy_icon);
        // Rendering fills the binder's title, text, icon and main image from the ad. The sound
        // view is hidden for this ad.
        View rendered = nativeAd.getNativeAdView(LayoutInflater.from(activity), binder, activityRef, null);
        assertEquals("Maksapp", ((TextView) rendered.findViewById(binder.titleId)).getText().toString());
        assertEquals("Scores, fixtures and more", ((TextView) rendered.findViewById(binder.textId)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) rendered.findViewById(binder.iconImageId)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) rendered.findViewById(binder.mainImageId)).getDrawable()).getBitmap());
        assertEquals(View.GONE, rendered.findViewById(R.id.ad_sound).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.container)).addView(rendered);
        // With the view attached just before, a click on the call to action reports IMPRESSION,
        // then CLICK, and opens the ad's market link.
        rendered.findViewById(binder.callToActionId).performClick();
        awaitEvents("IMPRESSION", "CLICK");
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.webaslan", opened.getDataString());
        assertEquals("Open", new JSONObject(nativeAd.getAdInfo()).getString("CTAText"));
        nativeAd.destroyNative();
    }

    @Test
    public void interstitialAndRewardedAdsLoadShowAndReport() throws Exception {
        // Full-screen adapters are set up with zone size 0.
        PrineRelAdserverFullScreenAdapter interstitial = setUp(new PrineRelAdserverFullScreenAdapter(), 0);
        // Showing before any load reports FAIL_TO_SHOW at once.
        interstitial.showInterstitial();
        awaitEvents("FAIL_TO_SHOW ADSERVER: showInterstitial");
        // This load reports only after the initialize on the next line.
        interstitial.loadInterstitial();
        init.initialize(activity, new String[]{"maksapp"});
        awaitEvents("READY");
        // For a full-screen ad, getAdInfo is the bare ad id, not JSON.
        assertEquals("aas-interstitial", interstitial.getAdInfo());
        interstitial.showInterstitial();
        // show starts AASFullscreenActivity from the application context. Building it from that
        // intent plays the part of the system starting it.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        AASFullscreenActivity screen = Robolectric.buildActivity(AASFullscreenActivity.class, started).setup().get();
        awaitEvents("IMPRESSION");
        // Five seconds end the interstitial countdown, so the close button can then be clicked.
        AASTestSupport.tick(5);
        screen.findViewById(prinerel.sdk.aas.R.id.aas_close_button).performClick();
        awaitEvents("DISMISS");

        PrineRelAdserverFullScreenAdapter rewarded = setUp(new PrineRelAdserverFullScreenAdapter(), 0);
        // The SDK is already up, so this load reports READY without another initialize.
        rewarded.loadVideo();
        awaitEvents("READY");
        rewarded.showVideo();
        started = shadowOf(activity.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(AASFullscreenActivity.class, started).setup();
        awaitEvents("IMPRESSION");
        // Five seconds end the rewarded countdown, which reports COMPLETE without any close.
        AASTestSupport.tick(5);
        awaitEvents("COMPLETE");
        assertEquals("aas-rewarded", rewarded.getAdInfo());
        rewarded.destroyVideo();
        // Destroying the rewarded adapter leaves the shared SDK initialized.
        assertTrue(AASSdk.getInstance().isInitialised());
    }
}
