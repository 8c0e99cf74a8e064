/*
 * Drives the full-screen ad screen through whole showings under Robolectric. AASTestSupport starts
 * the app with the SDK initialized, loads and shows an interstitial or rewarded ad, and returns
 * the controller of the AASFullscreenActivity it started. Each test then reads the countdown,
 * skip, close and CTA views, moves the main looper clock forward with tick, and feeds page links
 * to the WebView's client. It checks the listener events in the order they arrive. Ending the
 * lifecycle with pause, stop and destroy lets a test check that the page is destroyed and that a
 * screen closed early stops counting.
 */
package prinerel.sdk.aasads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prinerel.sdk.aas.R;
import prinerel.sdk.aasads.AASTestSupport;
import prinerel.sdk.aasads.sdk.AASInterstitial;
import prinerel.sdk.aasads.sdk.AASRewarded;

@RunWith(RobolectricTestRunner.class)
public class AASFullscreenActivityTest {

    @Test
    public void interstitialCountsDownThenOffersCloseAndReportsItsEvents() throws Exception {
        Activity activity = AASTestSupport.appActivity();
        AASTestSupport.Events events = new AASTestSupport.Events();
        // show has already checked that loading reported only ready, so once the screen is set up
        // the list holds ready and show.
        ActivityController<AASFullscreenActivity> screen = AASTestSupport.show(new AASInterstitial(activity, "interstitial-zone"), events, activity);
        AASFullscreenActivity ad = screen.get();
        WebView page = AASTestSupport.page(ad);

        assertEquals(Arrays.asList("ready", "show"), events.names);
        TextView remaining = ad.findViewById(R.id.aas_remaining_time);
        View close = ad.findViewById(R.id.aas_close_button);
        // The interstitial counts down from 5 seconds and keeps close hidden until the count
        // reaches zero.
        assertEquals("5", remaining.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
        // tick advances the main looper's clock, so one second takes the count from 5 to 4.
        AASTestSupport.tick(1);
        assertEquals("4", remaining.getText().toString());
        // Back during the countdown leaves the screen running.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());

        TextView cta = ad.findViewById(R.id.aas_cta_button);
        assertEquals("Open", cta.getText().toString());
        cta.performClick();
        // The click is at index 2, after ready and show. It also starts an activity on the ad's
        // CTA link, which is read from the application's shadow.
        assertEquals("click", events.names.get(2));
        assertEquals("market://details?id=com.webaslan", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // An ad without a privacy page of its own links to the default one.
        ad.findViewById(R.id.aas_privacy_button).performClick();
        assertEquals("https://resources.prinerel.com/privacy-policy/",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // Four more seconds take the count from 4 to 0, so close appears and the count is hidden.
        AASTestSupport.tick(4);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, remaining.getVisibility());
        close.performClick();
        assertTrue(ad.isFinishing());
        // Driving the lifecycle to destroy after close lets the test see dismiss as the last event
        // and the page's WebView destroyed.
        screen.pause().stop().destroy();
        assertEquals(Arrays.asList("ready", "show", "click", "dismiss"), events.names);
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void videoRewardedAdOffersSkipAfterItsCountdownThenCloseAfterTheEndCard() throws Exception {
        Activity activity = AASTestSupport.appActivity();
        AASTestSupport.Events events = new AASTestSupport.Events();
        AASRewarded rewarded = new AASRewarded(activity, "rewarded-video");
        ActivityController<AASFullscreenActivity> screen = AASTestSupport.show(rewarded, events, activity);
        AASFullscreenActivity ad = screen.get();
        WebView page = AASTestSupport.page(ad);
        // The ad id is the zone name with aas- in front.
        assertEquals("aas-rewarded-video", rewarded.getAdId());
        // The loaded page embeds the video from the app's raw resources, not from a remote URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("src=\"file:///android_res/raw/ad_video.webm\""));

        TextView remaining = ad.findViewById(R.id.aas_remaining_time);
        View skip = ad.findViewById(R.id.aas_skip_button);
        View close = ad.findViewById(R.id.aas_close_button);
        assertEquals("5", remaining.getText().toString());
        // A video ad counts the time that its page reports the video has played.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page reports 4 of 10 seconds played. One tick later the count reads 1, which is the
        // 5-second countdown minus the 4 seconds played.
        client.shouldOverrideUrlLoading(page, "aas://videoevent/duration/10/currentTime/4");
        AASTestSupport.tick(1);
        assertEquals("1", remaining.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        // At 5 seconds played the count reaches zero, so skip appears while close stays hidden.
        client.shouldOverrideUrlLoading(page, "aas://videoevent/duration/10/currentTime/5");
        AASTestSupport.tick(1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // Skip does not close the screen. It calls the page's aas_skip function through a
        // javascript: URL.
        skip.performClick();
        assertEquals("javascript:aas_skip()", shadowOf(page).getLastLoadedUrl());
        // The page shows its end card and says so.
        client.shouldOverrideUrlLoading(page, "aas://endcardinview/");
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // The rewarded run reports complete between show and dismiss, with no click because the
        // CTA was never used.
        assertEquals(Arrays.asList("ready", "show", "complete", "dismiss"), events.names);

        // A screen closed during its countdown stops counting.
        AASTestSupport.Events closedEarly = new AASTestSupport.Events();
        // A second rewarded ad is shown from the same activity, and its screen is destroyed at
        // once, during the countdown.
        screen = AASTestSupport.show(new AASRewarded(activity, "rewarded-zone"), closedEarly, activity);
        screen.pause().stop().destroy();
        // Ten seconds is twice the countdown, yet no complete event follows; only dismiss is
        // added.
        AASTestSupport.tick(10);
        assertEquals(Arrays.asList("ready", "show", "dismiss"), closedEarly.names);
    }
}
