/*
 * Builds AASAdLoadResult objects from ad-server JSON and checks the template, format and HTML each
 * one gets. It then sends one result through a real Parcel inside the intent made by
 * AASFullscreenActivity.createIntent, and reads it back with getAdDataFromIntent. The SDK is
 * initialized first with the application context, which each result is built against.
 */
package prinerel.sdk.aasads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prinerel.sdk.aasads.AASTestSupport;
import prinerel.sdk.aasads.core.AASFullscreenActivity;

@RunWith(RobolectricTestRunner.class)
public class AASAdLoadResultTest {

    /**
     * An image ad in server form, where %s takes the ad type. Its skippableAt of 3 must come back
     * unchanged after the intent's round trip.
     */
    private static final String IMAGE = "{\"type\":\"%s\",\"title\":\"Derby\",\"ctaURL\":\"market://x\",\"skippableAt\":3,"
            + "\"media\":{\"type\":\"image\",\"url\":\"file:///android_res/drawable/app_icon.png\"}}";

    @Test
    public void adServerJsonBecomesAShowableAdThatTravelsInAnIntent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AASTestSupport.initSdk(app);

        // An empty third argument gives the plain template name; passing mpu further down gives
        // banner_mpu instead.
        AASAdLoadResult ad = new AASAdLoadResult(new JSONObject(String.format(IMAGE, "interstitial")), app, "");
        assertTrue(ad.isAdAvailable());
        assertEquals("interstitial", ad.getTemplateName());
        assertEquals("html", ad.getAdFormat());
        assertTrue(ad.getHTMLData().contains("src=\"file:///android_res/drawable/app_icon.png\""));
        assertTrue(ad.getHTMLData().contains("adClicked('market://x')"));
        assertTrue(ad.getHTMLData().contains(">Derby<"));
        assertFalse(ad.getHTMLData().contains("[@"));

        // The callback identifier set here must come back from the unparcelled intent as 42.
        ad.setCallBackIdentifier(42);
        Parcel parcel = Parcel.obtain();
        // Writing the whole intent to a Parcel and reading it back makes the extras go through
        // real unparcelling, as they do between activities.
        AASFullscreenActivity.createIntent(app, ad).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Unparcelling the extras needs a class loader that can find AASAdLoadResult.
        received.setExtrasClassLoader(AASAdLoadResult.class.getClassLoader());
        AASAdLoadResult shown = AASFullscreenActivity.getAdDataFromIntent(received);
        assertEquals(42L, (long) shown.getCallBackIdentifier());
        assertEquals(ad.getHTMLData(), shown.getHTMLData());
        assertEquals("interstitial", shown.getTemplateName());
        assertEquals(3, shown.getSkippableAt());
        assertTrue(shown.isAdAvailable());

        AASAdLoadResult mpu = new AASAdLoadResult(new JSONObject(String.format(IMAGE, "banner")), app, "mpu");
        assertEquals("banner_mpu", mpu.getTemplateName());
        assertTrue(mpu.isAdAvailable());

        // A page of the ad's own is kept; a native ad needs none; an unknown type is no ad.
        String page = Base64.encodeToString("<p>own page</p>".getBytes(), Base64.NO_WRAP);
        // The media html is Base64 text. The result decodes it into its HTML and sets no template
        // name.
        AASAdLoadResult html = new AASAdLoadResult(new JSONObject(
                "{\"type\":\"interstitial\",\"rvEndCardImageURL\":\"https://x/end.png\",\"media\":{\"type\":\"html\",\"html\":\"" + page + "\"}}"), app, "");
        assertEquals("<p>own page</p>", html.getHTMLData());
        assertNull(html.getTemplateName());
        // Only a rewarded template shows an end card.
        assertFalse(html.showEndCard());
        assertTrue(html.isAdAvailable());
        assertTrue(new AASAdLoadResult(new JSONObject("{\"type\":\"native\",\"title\":\"Derby\"}"), app, "").isAdAvailable());
        // popup is not a type the result accepts, so no ad is available.
        assertFalse(new AASAdLoadResult(new JSONObject(String.format(IMAGE, "popup")), app, "").isAdAvailable());
    }
}
