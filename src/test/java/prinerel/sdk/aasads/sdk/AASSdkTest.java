/*
 * Exercises AASSdk.initialize and updateSettings, first on the shared instance and then on a fresh
 * one. Setup work runs on AASRemoteLoader's executor, so the test waits with AASTestSupport.await.
 * For the fresh instance it blocks that executor with a latch, so that two initialize calls are
 * made while the executor is still busy. Listener calls are recorded by name, so the test can
 * check both which listener was told and how many times.
 */
package prinerel.sdk.aasads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prinerel.sdk.aasads.AASTestSupport;
import prinerel.sdk.aasads.core.AASRemoteLoader;

@RunWith(RobolectricTestRunner.class)
public class AASSdkTest {

    @Test
    public void initializesFromSettingsAndLaterSettingsUpdateIt() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AASSdk.AASSettings.Builder builder = new AASSdk.AASSettings.Builder().setContext(app).setAppId("maksapp");
        AASSdk.AASSettings settings = builder.Build();
        // Building hands the context over: the builder's next settings are not ready.
        assertFalse(builder.Build().isReady());
        assertFalse(new AASSdk.AASSettings.Builder().setContext(app).setAppId("m").Build().isReady());

        // onFail throws, so a failed initialization fails the test from inside the callback.
        AASSdk.getInstance().initialize(settings, new AASSdk.AASSdkListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onFail() {
                throw new AssertionError("failed");
            }
        });
        // Initialization completes off the calling thread, so the main looper is run until the SDK
        // is initialized with this exact context.
        AASTestSupport.await(() -> AASSdk.getInstance().isInitialised() && AASSdk.getInstance().getContext() == app);

        // Settings that aren't ready are dropped; ready ones replace the current settings.
        AASSdk.getInstance().initialize(new AASSdk.AASSettings.Builder().setAppId("maksapp").Build(), null);
        assertSame(app, AASSdk.getInstance().getContext());
        // A configuration context is a different object from the application, so assertSame can
        // tell which settings are in force.
        Context other = app.getApplicationContext().createConfigurationContext(app.getResources().getConfiguration());
        AASSdk.getInstance().updateSettings(new AASSdk.AASSettings.Builder().setContext(other).setAppId("maksapp").Build());
        assertSame(other, AASSdk.getInstance().getContext());
        assertTrue(AASSdk.getInstance().isInitialised());

        // A second call that comes while the loader is still busy, before the first call's setup
        // has run, only updates the settings.
        AASSdk sdk = new AASSdk();
        List<String> told = new ArrayList<>();
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds the loader's executor until busy is counted down, so both initialize
        // calls below are made while it is busy.
        AASRemoteLoader.getInstance().getExecutor().execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        sdk.initialize(new AASSdk.AASSettings.Builder().setContext(app).setAppId("maksapp").Build(), telling(told, "first"));
        sdk.initialize(new AASSdk.AASSettings.Builder().setContext(other).setAppId("maksapp").Build(), telling(told, "second"));
        busy.countDown();
        // The test waits, for up to 10 seconds, on a task queued after the release before reading
        // what the listeners were told.
        CountDownLatch setUp = new CountDownLatch(1);
        AASRemoteLoader.getInstance().getExecutor().execute(setUp::countDown);
        assertTrue(setUp.await(10, TimeUnit.SECONDS));
        // Only the first listener is told, yet the second call's context is the one left in force.
        assertEquals(List.of("first"), told);
        assertSame(other, sdk.getContext());
    }

    /**
     * The listener records its name on success, or its name plus failed on failure, so both the
     * order and the count of calls show in the list.
     */
    private static AASSdk.AASSdkListener telling(List<String> told, String name) {
        return new AASSdk.AASSdkListener() {
            @Override
            public void onInitialized() {
                told.add(name);
            }

            @Override
            public void onFail() {
                told.add(name + " failed");
            }
        };
    }
}
