/*
 * Stand-in for the AAS SDK's configuration: it holds the current settings and, where the SDK would
 * fetch the app's configuration from its ad server, reports ready at once.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.sdk.AASSdk;

import android.content.Context;

public class AASConfiguration {

    private volatile AASSdk.AASSettings settings;
    private volatile boolean initialised;

    public AASConfiguration(AASSdk.AASSettings settings) {
        this.settings = settings;
    }

    public void initialize(AASSdk.AASSdkListener listener) {
        initialised = true;
        listener.onInitialized();
    }

    public boolean isInitialised() {
        return initialised;
    }

    public Context getContext() {
        return settings.getContext();
    }

    public void updateSettings(AASSdk.AASSettings settings) {
        this.settings = settings;
    }

    public void destroy() {
        initialised = false;
    }
}
