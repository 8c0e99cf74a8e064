/*
 * Wraps one FirebaseRemoteConfig for the app behind a lazily created singleton. init must be
 * called first: it creates the instance, applies default settings and loads in-app defaults from
 * an XML resource. fetchAndActivate then pulls remote values and, only when the fetch succeeds,
 * activates them and reports the result to the caller's listener. Values are read through the
 * parameter-key enum, whose strings are the keys passed to Firebase.
 */
package net.caldalor.maksapp.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public class FBRemoteConfigHelper {
    private static FBRemoteConfigHelper INSTANCE;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Each constant carries the exact key string looked up in Remote Config; renaming a constant
     * changes nothing, but changing its string changes which key is read.
     */
    public enum RemoteConfigParameterKeys {
        DYNAMIC_APP_ICON("DynamicAppIcon"),
        AD_ZONE_HELPER_RESOURCE_NAME("AdZoneHelperResourceName");

        private final String name;

        RemoteConfigParameterKeys(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private FBRemoteConfigHelper() {
    }

    /**
     * Returns null until init has run.
     */
    @Nullable
    public static FBRemoteConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call has effect; later calls, even with another resource id, keep the first
     * setup.
     */
    public static void init(int defaultsXMLResourceID) {
        if (INSTANCE == null) {
            INSTANCE = new FBRemoteConfigHelper();
            INSTANCE.initialize(defaultsXMLResourceID);
        }
    }

    private void initialize(int defaultsXMLResourceID) {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            // Both setters return tasks that are not waited on here.
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(defaultsXMLResourceID);
        }
    }

    /**
     * The listener is attached to the activate task, so it gets activate's Boolean result; if the
     * fetch fails, activate never runs and the listener is never called.
     */
    public void fetchAndActivate(OnCompleteListener<Boolean> listener) {
        remoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            getRemoteConfig(FBRemoteConfigHelper.this)
                                    .activate()
                                    .addOnCompleteListener(listener);
                        }
                    }
                });
    }

    @Nullable
    public FirebaseRemoteConfigValue getRemoteConfigValue(RemoteConfigParameterKeys remoteConfigParameterKey) {
        // Requires init to have run first, since remoteConfig is only set there.
        return remoteConfig.getValue(remoteConfigParameterKey.getName());
    }

    public static FirebaseRemoteConfig getRemoteConfig(FBRemoteConfigHelper manager) {
        return manager.remoteConfig;
    }
}
