package net.caldalor.maksapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.firebase.installations.FirebaseInstallations;

import net.caldalor.maksapp.interfaces.helper.UserHelperListener;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserAndDeviceHelpersTest {

    @Test
    public void firebaseIdsReachUserHelperItsListenersAndTheStreakGameQuery() throws Exception {
        List<String> told = new ArrayList<>();
        UserHelperListener listener = new UserHelperListener() {
            @Override
            public void onFirebaseAppInstanceIdChanged() {
                told.add("appInstanceId");
            }

            @Override
            public void onFirebaseInstallIdChanged() {
                told.add("installId");
            }
        };
        UserHelper.getInstance().addUserHelperListener(listener);
        UserHelper.getInstance().initialize(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(told.containsAll(List.of("appInstanceId", "installId")));
        String iid = FirebaseInstallations.getInstance().getId().getResult();
        assertEquals(iid, UserHelper.getInstance().getiId());
        assertFalse(UserHelper.getInstance().getAppInstanceId().isEmpty());
        assertEquals(Map.of("iid", iid), StreakGameHelper.getStreakGameGenericQueryItems());
        UserHelper.getInstance().removeUserHelperListener(listener);
    }

    @Test
    public void supportEmailAndBrandFollowThePackage() {
        MaksAppHelper helper = MaksAppHelper.getInstance();
        assertEquals("destek@team-app-one.example", helper.getSupportEmail());
        assertTrue(helper.isWEBASLAN() && helper.isTeam());
        assertFalse(helper.isSPORX() || helper.isKARAKARTAL());
    }

    @Test
    public void connectionTypePrefersWifiThenCellularThenVpn() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[][] transports = {{NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI},
                {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_VPN}, {NetworkCapabilities.TRANSPORT_VPN}};
        int[] expected = {2, 1, 3};
        for (int i = 0; i < transports.length; i++) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            for (int transport : transports[i]) {
                shadowOf(capabilities).addTransportType(transport);
            }
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
            assertEquals(expected[i], NetworkMonitor.getConnectionType(app));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetworkMonitor.getConnectionType(app));
    }

    @Test
    public void countryComesFromTheNetworkElseTheSimAndTheGdprAnswerIsStored() {
        TelephonyManager tm = CountryHelper.getInstance().getTelephonyManager();
        shadowOf(tm).setNetworkCountryIso("");
        shadowOf(tm).setSimCountryIso("tr");
        assertEquals("tr", CountryHelper.getInstance().getCountryCode());
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals("de", CountryHelper.getInstance().getCountryCode());

        CountryHelper.getInstance().setShouldShowGdpr(true);
        CountryHelper.getInstance().setGdprAnswer(false);
        assertEquals("false", SharedUserPrefManager.getInstance().readStringValue("gdprAnswerKey", null));
        assertEquals("false", SharedUserPrefManager.getInstance().readStringValue("shouldShowGDPR", null));
    }
}
