/*
 * Shows a loaded fullscreen ad in its own Activity. A caller passes an AASAdLoadResult through
 * start or createIntent, and onCreate reads it back from the intent extra. onCreate then builds an
 * AASFullscreenActivityController that attaches the cached ad view, and locks the screen to the
 * orientation it has at that moment. Lifecycle calls (pause, resume, destroy, activity results)
 * and back presses go to that controller, which exists only after onCreate succeeds. If the ad
 * data is missing, or the controller throws IllegalStateException, the activity finishes at once;
 * in the second case observers also get ACTION_AD_FAIL_TO_SHOW.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.model.AASAdLoadResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AASFullscreenActivity extends Activity {

    /**
     * Intent extra keys: AD_DATA_KEY holds the parcelled AASAdLoadResult, and the broadcast key
     * repeats its callback identifier as a plain long.
     */
    private static final String AD_DATA_KEY = "AD_DATA_KEY";
    private static final String BROADCAST_IDENTIFIER_KEY = "broadcastIdentifier";

    @Nullable
    private AASFullscreenActivityController mFullscreenAdController;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an Activity,
     * such as an application context.
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull AASAdLoadResult adData) {
        Intent intent = new Intent(context, AASFullscreenActivity.class);
        intent.putExtra(AD_DATA_KEY, adData);
        intent.putExtra(BROADCAST_IDENTIFIER_KEY, adData.getCallBackIdentifier());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns null when the extra holds some other Parcelable type; onCreate treats that the same
     * as missing data and finishes.
     */
    @Nullable
    public static AASAdLoadResult getAdDataFromIntent(Intent intent) {
        try {
            return (AASAdLoadResult) intent.getParcelableExtra(AD_DATA_KEY);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void start(@NonNull Context context, @NonNull AASAdLoadResult adData) {
        final Intent intent = createIntent(context, adData);
        try {
            AASUtil.startActivity(context, intent);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AASUtil.hideNavigationBar(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFullscreenAdController != null) {
            mFullscreenAdController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until the controller has shown its close button; with no
        // controller the default back behavior applies.
        if (mFullscreenAdController != null && !mFullscreenAdController.backButtonEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AASAdLoadResult adData = getAdDataFromIntent(getIntent());
        if (adData == null) {
            Log.e("AASLOG", "Ad data to show ad is null. Failed to show fullscreen ad.");
            finish();
            return;
        }
        // Read before the controller is built so that the failure path below can still report
        // against this ad's identifier.
        long callBackIdentifier = adData.getCallBackIdentifier();
        try {
            mFullscreenAdController =
                    new AASFullscreenActivityController(this,
                            savedInstanceState,
                            getIntent(),
                            adData);
        } catch (IllegalStateException e) {
            Log.e("AASLOG", "FullScreenActivity onCreate", e);
            AASFullScreenAdObservable.getInstance().notifyObservers(callBackIdentifier, "ACTION_AD_FAIL_TO_SHOW", null);
            finish();
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        Log.w("AASLOG", "getResources().getConfiguration().orientation " + orientation);
        String orientationName;
        // Only the listed portrait values lock to portrait; any other value, including an
        // undefined orientation, locks to landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            orientationName = "portrait";
        } else {
            orientationName = "landscape";
        }

        // A failure to lock is only printed, and the ad still shows in whatever orientation the
        // device has.
        try {
            AASUtil.lockOrientation(this, orientationName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both arguments name the same flag, so only hardware acceleration is switched on and the
        // other window flags are kept.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }

    @Override
    public void onDestroy() {
        if (mFullscreenAdController != null) {
            mFullscreenAdController.destroy();

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The controller pauses before the activity's own pause runs and resumes after
        // super.onResume, so both calls happen while the activity is still in the foreground.
        if (mFullscreenAdController != null) {
            mFullscreenAdController.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFullscreenAdController != null) {
            mFullscreenAdController.resume();
        }
    }
}
