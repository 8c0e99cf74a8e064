package prinerel.sdk.aasads.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prinerel.sdk.aasads.AASTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AASSdkTest {

    @Test
    public void initializesFromSettingsAndLaterSettingsUpdateIt() {
        Context app = RuntimeEnvironment.getApplication();
        AASSdk.AASSettings.Builder builder = new AASSdk.AASSettings.Builder().setContext(app).setAppId("maksapp");
        AASSdk.AASSettings settings = builder.Build();
        // Building hands the context over: the builder's next settings are not ready.
        assertFalse(builder.Build().isReady());
        assertFalse(new AASSdk.AASSettings.Builder().setContext(app).setAppId("m").Build().isReady());

        AASSdk.getInstance().initialize(settings, new AASSdk.AASSdkListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onFail() {
                throw new AssertionError("failed");
            }
        });
        AASTestSupport.await(() -> AASSdk.getInstance().isInitialised() && AASSdk.getInstance().getContext() == app);

        // Settings that aren't ready are dropped; ready ones replace the current settings.
        AASSdk.getInstance().initialize(new AASSdk.AASSettings.Builder().setAppId("maksapp").Build(), null);
        assertSame(app, AASSdk.getInstance().getContext());
        Context other = app.getApplicationContext().createConfigurationContext(app.getResources().getConfiguration());
        AASSdk.getInstance().updateSettings(new AASSdk.AASSettings.Builder().setContext(other).setAppId("maksapp").Build());
        assertSame(other, AASSdk.getInstance().getContext());
        assertTrue(AASSdk.getInstance().isInitialised());
    }
}
