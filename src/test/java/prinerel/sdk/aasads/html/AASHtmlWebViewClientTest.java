package prinerel.sdk.aasads.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prinerel.sdk.aas.R;
import prinerel.sdk.aasads.AASTestSupport;
import prinerel.sdk.aasads.core.AASFullscreenActivity;
import prinerel.sdk.aasads.sdk.AASRewarded;

@RunWith(RobolectricTestRunner.class)
public class AASHtmlWebViewClientTest {

    @Test
    public void linksOfTheShownAdsPageBecomeItsEvents() throws Exception {
        Activity activity = AASTestSupport.appActivity();
        AASTestSupport.Events events = new AASTestSupport.Events();
        AASFullscreenActivity ad = AASTestSupport.show(new AASRewarded(activity, "rewarded-zone"), events, activity).get();
        WebView page = AASTestSupport.page(ad);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A click link that no tap of the user led to is dropped; after a tap it is the ad's click.
        assertTrue(client.shouldOverrideUrlLoading(page, "aas://clicked//market://details?id=net.caldalor"));
        assertEquals(Arrays.asList("ready", "show"), events.names);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP on the page lets the next clicked link count. The market URL after
        // the double slash is then started as an activity.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(client.shouldOverrideUrlLoading(page, "aas://clicked//market://details?id=net.caldalor"));
        assertEquals(Arrays.asList("ready", "show", "click"), events.names);
        assertEquals("market://details?id=net.caldalor", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // Other navigations without a tap stay in the page.
        assertFalse(client.shouldOverrideUrlLoading(page, "file:///android_res/drawable/app_icon.png"));

        // The page has played 2 of 30 seconds: when the countdown ends, skip is offered, not close.
        assertTrue(client.shouldOverrideUrlLoading(page, "aas://videoevent/duration/30/current/2"));
        // Four ticks leave one second of the 5-second countdown, so no event is added yet.
        AASTestSupport.tick(4);
        assertEquals(Arrays.asList("ready", "show", "click"), events.names);
        // The fifth second ends the countdown. complete is reported and aas_skip is called in the
        // page, but close stays hidden.
        AASTestSupport.tick(1);
        assertEquals(Arrays.asList("ready", "show", "click", "complete"), events.names);
        assertEquals("javascript:aas_skip()", shadowOf(page).getLastLoadedUrl());
        View close = ad.findViewById(R.id.aas_close_button);
        assertEquals(View.GONE, close.getVisibility());

        // The page shows its end card: the screen offers close.
        assertTrue(client.shouldOverrideUrlLoading(page, "aas://endcardinview/"));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Once the end card is shown, the CTA button is hidden.
        assertEquals(View.GONE, ad.findViewById(R.id.aas_cta_button).getVisibility());
        close.performClick();
        assertEquals(Arrays.asList("ready", "show", "click", "complete", "dismiss"), events.names);
    }
}
