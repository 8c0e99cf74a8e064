/*
 * Sets up the app's process-wide singletons once per process. Android calls onCreate before any of
 * the app's activities start, and onCreate hands off to initializeInternalStrutures. That method
 * builds the file, network, crypto, ad-zone, analytics and app helpers in a fixed order from res/
 * resources, then calls the cleanup methods of the live-score, TV and bet-match helpers. Later
 * code reaches each singleton through its getInstance method, so each one must exist before its
 * first use.
 */
package net.caldalor.maksapp.application;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import net.caldalor.maksapp.R;

import java.util.HashMap;
import java.util.Map;

import net.caldalor.maksapp.application.interfaces.InternalInitilizationApplicationListener;
import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.helpers.AnalyticsHelper;
import net.caldalor.maksapp.helpers.CountryHelper;
import net.caldalor.maksapp.helpers.LiveScoresHelper;
import net.caldalor.maksapp.helpers.MaksAppHelper;
import net.caldalor.maksapp.helpers.TodayOnTvHelper;
import net.caldalor.maksapp.helpers.UserBetMatchHelper;
import net.caldalor.maksapp.helpers.UserHelper;
import net.caldalor.maksapp.manager.CompetitionManager;
import net.caldalor.maksapp.manager.FBRemoteConfigHelper;
import net.caldalor.maksapp.manager.GoogleAnalyticsManager;
import net.caldalor.mframework.ad.ApplovinFixedBannerHelper;
import net.caldalor.mframework.ad.InterstitialAdZonesHelper;
import net.caldalor.mframework.ad.MoPubFixedBannerHelper;
import net.caldalor.mframework.ad.PrinerelFixedBannerHelper;
import net.caldalor.mframework.ad.RecyclerAdZonesHelper;
import net.caldalor.mframework.ad.RewardedAdZonesHelper;
import net.caldalor.mframework.helper.crypto.RSACipher;
import net.caldalor.mframework.helper.fragment.FragmentHelper;
import net.caldalor.mframework.helper.resources.ResourcesHelper;
import net.caldalor.mframework.manager.file.FileManager;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.caldalor.mframework.manager.network.NetworkConstants;
import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.request.json.factory.JsonRequestFactory;

/**
 * The app's start: builds the framework and app singletons from the settings in res/.
 */
public class MaksApplication extends Application implements InternalInitilizationApplicationListener {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs on the main thread before the launcher activity's onCreate, where
        // ContainerActivity already calls FBRemoteConfigHelper.getInstance().
        initializeInternalStrutures();
    }

    @Override
    public void initializeInternalStrutures() {
        // Each init stores a singleton for a later getInstance call; AppStartTest checks that
        // these are non-null once the app has started.
        RawFileManager.init(this);
        FileManager.init(this);
        SharedUserPrefManager.init(this);
        SingletonRequestQueue.init(this);
        ResourcesHelper.init(this);
        MaksAppHelper.init(this);
        FragmentHelper.init();
        RSACipher.init(this, R.string.rsa_public_key, null);
        // API request definitions come from raw/api_catalogue; AnalyticsHelperTest builds requests
        // such as PostCompetitionEvent by name from this factory.
        JsonRequestFactory.init(this, null, R.raw.api_catalogue);
        NetworkConstants.init(this, R.raw.network_constants);
        // The banner, interstitial, rewarded and recycler ad helpers all read the same
        // raw/ad_zones file.
        PrinerelFixedBannerHelper.init(R.raw.ad_zones);
        MoPubFixedBannerHelper.init(this, R.raw.ad_zones);
        ApplovinFixedBannerHelper.init(R.raw.ad_zones);
        InterstitialAdZonesHelper.init(this, R.raw.ad_zones);
        RewardedAdZonesHelper.init(this, R.raw.ad_zones);
        RecyclerAdZonesHelper.init(this, R.raw.ad_zones);
        // Firebase's default app exists from here on, before AnalyticsHelper and the remote-config
        // helper are built; Firebase calls made with no default app fail.
        FirebaseApp.initializeApp(this);
        AnalyticsHelper.init(this);
        // Maps each tracker id to the XML file that configures it; AnalyticsHelper later picks
        // trackers from these ids by mask.
        Map<Integer, Integer> trackers = new HashMap<>();
        trackers.put(GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, R.xml.ga_default_tracker);
        trackers.put(GoogleAnalyticsTrackerConstants.TURKCELL_TRACKER, R.xml.ga_turkcell_tracker);
        GoogleAnalyticsManager.init(this, trackers);
        UserHelper.getInstance().initialize(this);
        // The remote-config helper gets its defaults XML here, before ContainerActivity asks it to
        // fetch and activate.
        FBRemoteConfigHelper.init(R.xml.remote_config_defaults);
        CountryHelper.setContext(this);
        // Only the first init in a process has effect, and it keeps the application context for
        // the toasts that showMessage shows.
        CompetitionManager.init(this);
        // The cleanups run on every process start, after all the helpers above exist.
        LiveScoresHelper.getInstance().cleanOldMatches();
        TodayOnTvHelper.getInstance().cleanOldTvPrograms();
        UserBetMatchHelper.getInstance().cleanOldVotedMatches();
    }
}
