package prinerel.sdk.aasads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.caldalor.maksapp.application.AppStartTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import prinerel.sdk.aas.R;
import prinerel.sdk.aasads.core.AASAd;
import prinerel.sdk.aasads.core.AASFullScreenAd;
import prinerel.sdk.aasads.core.AASFullscreenActivity;
import prinerel.sdk.aasads.core.AASError;
import prinerel.sdk.aasads.sdk.AASSdk;

/**
 * Starts the AAS SDK as its host does, loads and shows a full-screen ad, runs the main looper,
 * and records an ad's events.
 */
public class AASTestSupport {

    /** An activity of the started app, with the SDK initialized as its host does. */
    public static Activity appActivity() throws ClassNotFoundException {
        Activity activity = AppStartTest.launch();
        initSdk(activity.getApplicationContext());
        return activity;
    }

    /** The ad page that a full-screen ad screen shows. */
    public static WebView page(Activity screen) {
        return (WebView) ((ViewGroup) screen.findViewById(R.id.aas_webview_container)).getChildAt(0);
    }

    public static void initSdk(Context context) {
        AASSdk.getInstance().initialize(new AASSdk.AASSettings.Builder().setContext(context).setAppId("maksapp").Build(), null);
        await(() -> AASSdk.getInstance().isInitialised() && AASSdk.getInstance().getContext() == context);
    }

    /** Runs the main looper until the condition holds (the ad server answers on another thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Loads the ad from an activity of the started app, shows it and opens the screen it starts. */
    public static ActivityController<AASFullscreenActivity> show(AASFullScreenAd ad, AASTestSupport.Events events,
                                                          Activity activity) {
        ad.setAdListener(events);
        ad.load();
        AASTestSupport.await(() -> !events.names.isEmpty());
        assertEquals(Arrays.asList("ready"), events.names);
        ad.show();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AASFullscreenActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AASFullscreenActivity.class, started).setup();
    }

    public static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static class Events implements AASAd.FullScreenAdListener, AASAd.BannerAdListener {
        public final List<String> names = new ArrayList<>();

        @Override
        public void onReady() {
            names.add("ready");
        }

        @Override
        public void onFailToLoad(AASError error) {
            names.add("fail " + error.errorCode);
        }

        @Override
        public void onShow() {
            names.add("show");
        }

        @Override
        public void onClick() {
            names.add("click");
        }

        @Override
        public void onDismiss() {
            names.add("dismiss");
        }

        @Override
        public void onComplete() {
            names.add("complete");
        }
    }
}
