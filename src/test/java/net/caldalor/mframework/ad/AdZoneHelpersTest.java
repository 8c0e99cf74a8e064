/*
 * Checks zone lookups in the banner, interstitial, rewarded and recycler ad helpers against the
 * configured inventory, including the fallback to the Generic context. Ad unit id and size are
 * joined into one string, so both are checked in a single assertion.
 */
package net.caldalor.mframework.ad;

import static org.junit.Assert.*;

import net.caldalor.mframework.helper.mjson.DataExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdZoneHelpersTest {

    @Test
    public void looksUpZonesWithTheGenericFallback() {
        PrinerelFixedBannerHelper prinerel = PrinerelFixedBannerHelper.getInstance();
        // Fixture has its own top zone for prinerel, with its own id and the LARGE_BANNER size.
        assertEquals("fixture-top-prinerel LARGE_BANNER", prinerel.getZoneAdUnitId("Fixture", "topZone", "prinerel") + " " + prinerel.getZoneAdSize("Fixture", "topZone"));
        // A context with no inventory: Generic.
        assertEquals("generic-top-prinerel BANNER", prinerel.getZoneAdUnitId("Other", "topZone", "prinerel") + " " + prinerel.getZoneAdSize("Other", "topZone"));
        // A missing id or zone takes Generic's id; other settings do not.
        assertEquals("generic-top-mopub", MoPubFixedBannerHelper.getInstance().getZoneAdUnitId("Fixture", "topZone", "mopub"));
        assertEquals("generic-bottom-applovin", ApplovinFixedBannerHelper.getInstance().getZoneAdUnitId("Fixture", "bottomZone", "applovin"));
        // Fixture's bottom zone has no prinerel settings, and size and enabled state don't fall
        // back, giving null and false.
        assertNull(prinerel.getZoneAdSize("Fixture", "bottomZone"));
        assertFalse(prinerel.isZoneEnabled("Fixture", "bottomZone"));

        // Fixture has an interstitial unit but no rewarded one, which yields null.
        assertEquals("fixture-interstitial", InterstitialAdZonesHelper.getInstance().getAdUnit("Fixture"));
        assertNull(RewardedAdZonesHelper.getInstance().getAdUnit("Fixture"));
        RecyclerAdZonesHelper recycler = RecyclerAdZonesHelper.getInstance();
        // For "Other", the first fixed recycler ad sits at position 3 and repeating ads use an
        // interval of 10.
        assertEquals(3, DataExtractor.getInteger("position", recycler.getFixedAds("Other").get(0)));
        assertEquals(10, DataExtractor.getInteger("interval", recycler.getRepeatingAds("Other")));
    }
}
