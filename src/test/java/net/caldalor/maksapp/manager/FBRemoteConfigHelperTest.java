/*
 * Tests that a remote config value decides which launcher activity is enabled at app start.
 * launcherAfterStartWith writes the given values to remote_config.json in the app's files
 * directory, launches the app through AppStartTest, and asks the package manager for this
 * package's launcher activities. It requires exactly one and returns its class name, which the
 * test compares with the component of the expected AppIconType.
 */
package net.caldalor.maksapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.maksapp.helpers.DynamicAppIconHelper.AppIconType;
import net.caldalor.maksapp.manager.FBRemoteConfigHelper.RemoteConfigParameterKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FBRemoteConfigHelperTest {

    private static String launcherAfterStartWith(String remoteValues) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is written before launch, so the start sequence reads these values.
        Files.write(new File(app.getFilesDir(), "remote_config.json").toPath(), remoteValues.getBytes(StandardCharsets.UTF_8));
        AppStartTest.launch();
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        // After each start, exactly one launcher entry must be enabled, whatever the icon.
        assertEquals(1, launchers.size());
        return launchers.get(0).activityInfo.name;
    }

    @Test
    public void startFetchesActivatesAndSwitchesTheLauncherIconToTheRemoteValue() throws Exception {
        FBRemoteConfigHelper helper = FBRemoteConfigHelper.getInstance();
        // Before any file is written, the icon key holds its default, "DefaultAppIcon".
        assertEquals("DefaultAppIcon", helper.getRemoteConfigValue(RemoteConfigParameterKeys.DYNAMIC_APP_ICON).asString());
        // With nothing to fetch, nothing is activated.
        boolean[] activated = {false};
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        helper.fetchAndActivate(task -> activated[0] = true);
        // Idling the looper lets any completion posted to the main looper run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activated[0]);

        // An icon name that the app doesn't have keeps the current one.
        assertEquals(AppIconType.DEFAULT_APP_ICON.getComponentClassName(), launcherAfterStartWith("{\"DynamicAppIcon\":\"NoSuchIcon\"}"));
        assertEquals(AppIconType.MOURN_APP_ICON.getComponentClassName(), launcherAfterStartWith("{\"DynamicAppIcon\":\"MournAppIcon\"}"));
        assertEquals("MournAppIcon", helper.getRemoteConfigValue(RemoteConfigParameterKeys.DYNAMIC_APP_ICON).asString());
        // The lowercase name "year100appicon" still selects YEAR_100_APP_ICON.
        assertEquals(AppIconType.YEAR_100_APP_ICON.getComponentClassName(), launcherAfterStartWith("{\"DynamicAppIcon\":\"year100appicon\"}"));
        // An empty object gives no icon value, and the launcher goes back to the default.
        assertEquals(AppIconType.DEFAULT_APP_ICON.getComponentClassName(), launcherAfterStartWith("{}"));
    }
}
