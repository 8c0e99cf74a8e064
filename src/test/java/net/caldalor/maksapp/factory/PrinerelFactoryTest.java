/*
 * Checks the ad factory against the launched activity: interstitial and rewarded ads are created
 * for it, and building an ad view records request, success and failure times on a view listener.
 * ViewListener is the minimal view-listener subclass, and every listener here is built with the
 * same 60_000 argument.
 */
package net.caldalor.maksapp.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import net.caldalor.maksapp.ad.listerners.BasePrineRelListener;
import net.caldalor.maksapp.ad.listerners.BasePrineRelViewListener;
import net.caldalor.maksapp.ad.listerners.BasePrinerelRewardedAdListener;
import net.caldalor.maksapp.application.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prinerel.sdk.PrineRelView;
import prinerel.sdk.base.PrineRel;

@RunWith(RobolectricTestRunner.class)
public class PrinerelFactoryTest {

    private static class ViewListener extends BasePrineRelViewListener {
        ViewListener() {
            super(60_000);
        }
    }

    @Test
    public void adsAreMadeForTheActivityAndViewListenersRecordTheirTimes() throws Exception {
        Activity activity = AppStartTest.launch();
        assertNotNull(PrinerelFactory.createPrinerelInterstitial(activity, "interstitial", new BasePrinerelRewardedAdListener()));
        assertNotNull(PrinerelFactory.createPrinerelRewarded(activity, "rewarded", new BasePrinerelRewardedAdListener()));

        ViewListener loaded = new ViewListener();
        // The creation time is set when the listener is constructed and stays fixed afterwards.
        long created = loaded.getCreationTime();
        assertTrue(created > 0);
        // The 2 ms pause puts the load's request time later than the creation time, so the strict
        // check on the request time cannot fail because both fall in the same millisecond.
        Thread.sleep(2);
        // With a listener and loadUponCreation true, the factory loads at once and the loaded ad
        // becomes the view's only child.
        PrineRelView view = PrinerelFactory.createPrinerelView(activity, "banner", 50, loaded, null, true);
        assertEquals(1, view.getChildCount());
        assertTrue(loaded.getLastSuccessResponseTime() >= created);
        assertTrue(loaded.getLastRequestTime() > created);
        assertEquals(created, loaded.getCreationTime());
        assertEquals(0, loaded.getLastFailResponseTime());

        // Only view listeners get the request time.
        BasePrineRelListener plain = new BasePrineRelListener(60_000) {
            public void onReady(String groupName, int provider, View view) {
            }

            public void onClick(String groupName) {
            }

            public void onFail(int reason) {
            }
        };
        // The load also succeeds with a plain listener, which still yields one child.
        assertEquals(1, PrinerelFactory.createPrinerelView(activity, "banner", 50, plain, null, true).getChildCount());
        assertEquals(0, plain.getLastRequestTime());

        // Not loaded here without loadUponCreation or without a callback.
        ViewListener idle = new ViewListener();
        assertEquals(0, PrinerelFactory.createPrinerelView(activity, "banner", 50, idle, null, false).getChildCount());
        // A null listener also leaves the view empty, even with loadUponCreation true.
        assertEquals(0, PrinerelFactory.createPrinerelView(activity, "banner", 50, null, null, true).getChildCount());
        assertEquals(0, idle.getLastSuccessResponseTime());

        // A nonzero load error makes the next load fail; the finally block puts 0 back because the
        // field is static and would break later tests in the same process.
        PrineRel.standInLoadError = 3;
        try {
            ViewListener failed = new ViewListener();
            PrinerelFactory.createPrinerelView(activity, "banner", 50, failed, null, true);
            // A failed load sets only the fail time, while the success time stays 0.
            assertTrue(failed.getLastFailResponseTime() > 0);
            assertEquals(0, failed.getLastSuccessResponseTime());
        } finally {
            PrineRel.standInLoadError = 0;
        }
    }
}
