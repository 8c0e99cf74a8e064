/*
 * Starts the app the way Android does, under Robolectric. Robolectric builds the Application that
 * the manifest names, so MaksApplication's setup has already run before each test; launch then
 * starts the one activity that answers the launcher intent. The test checks that the singletons
 * from initializeInternalStrutures exist and that the launched activity reaches RESUMED with its
 * container view. launch and collectGarbage are public and static for the other tests:
 * PrinerelFactoryTest and AnalyticsHelperTest start the activity through launch, and
 * AnalyticsHelperTest uses collectGarbage to drop a listener that is held only weakly.
 */
package net.caldalor.maksapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import net.caldalor.maksapp.R;

import net.caldalor.maksapp.helpers.AnalyticsHelper;
import net.caldalor.maksapp.helpers.CountryHelper;
import net.caldalor.maksapp.helpers.MaksAppHelper;
import net.caldalor.maksapp.manager.CompetitionManager;
import net.caldalor.maksapp.manager.FBRemoteConfigHelper;
import net.caldalor.maksapp.manager.GoogleAnalyticsManager;
import net.caldalor.mframework.ad.InterstitialAdZonesHelper;
import net.caldalor.mframework.helper.crypto.RSACipher;
import net.caldalor.mframework.helper.resources.ResourcesHelper;
import net.caldalor.mframework.manager.file.FileManager;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.caldalor.mframework.manager.network.NetworkConstants;
import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.request.json.factory.JsonRequestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The app's start as Android does it: the Application named in the manifest, then the activity
 * that answers the launcher intent. Run alone, it prints what came up (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity that the manifest's launcher intent filter names. */
    public static Activity launch() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // ACTION_MAIN with the launcher category is what a home screen queries; setting the
        // package limits the lookup to this app's own activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        // With flags 0 only enabled components are returned, and exactly one of them must answer.
        assertEquals(1, launchers.size());
        // An activity-alias resolves with targetActivity set to the real class, which is what can
        // be instantiated; a plain activity has it null, so its own name is used.
        String className = launchers.get(0).activityInfo.targetActivity != null
                ? launchers.get(0).activityInfo.targetActivity : launchers.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(className);
        // setup() runs create, start, post-create, resume and visible, so the activity returned is
        // already resumed, and it receives the launch intent with its explicit class.
        return Robolectric.buildActivity(activityClass, intent.setClassName(app, className)).setup().get();
    }

    /** Runs the collector until what only weak references hold is gone. */
    public static void collectGarbage() {
        // The probe object has no strong reference, so once it reads null a collection has run
        // that could clear other weakly held objects too; the loop repeats because System.gc() is
        // only a request.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) {
            System.gc();
        }
    }

    @Test
    public void appStartsWithItsSingletonsAndContainer() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The instanceof check confirms that the manifest names MaksApplication, whose onCreate
        // therefore ran before this test.
        assertTrue(app instanceof MaksApplication);
        assertNotNull(RawFileManager.getInstance());
        assertNotNull(FileManager.getInstance());
        assertNotNull(SharedUserPrefManager.getInstance());
        assertNotNull(SingletonRequestQueue.getInstance());
        assertNotNull(MaksAppHelper.getInstance());
        assertNotNull(ResourcesHelper.getInstance());
        assertNotNull(RSACipher.getInstance());
        assertNotNull(JsonRequestFactory.getInstance());
        assertNotNull(NetworkConstants.getInstance());
        assertNotNull(InterstitialAdZonesHelper.getInstance());
        assertNotNull(AnalyticsHelper.getInstance());
        assertNotNull(GoogleAnalyticsManager.getInstance());
        assertNotNull(FBRemoteConfigHelper.getInstance());
        assertNotNull(CountryHelper.getInstance());
        assertNotNull(CompetitionManager.getInstance());

        // This activity is the one that answers the launcher intent, so its layout must contain
        // the container view that fragments are switched into.
        Activity activity = launch();
        ViewGroup container = activity.findViewById(R.id.container);
        assertNotNull(container);
        assertEquals(Lifecycle.State.RESUMED, ((FragmentActivity) activity).getLifecycle().getCurrentState());
        // The printed line names the application class, the package, the activity, the container's
        // view type and the support email, when the test is run alone.
        System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + "), showing "
                + activity.getClass().getName() + " with container " + container.getClass().getSimpleName()
                + "; brand " + MaksAppHelper.getInstance().getSupportEmail());
    }
}
