/*
 * Stand-in for the PrineRel mediation SDK's network init adapter: the host initializes the network
 * through it; the adapter reports the outcome, which reaches the listener set (now, if it is
 * already known). The constructor's settings are the host's scheduling of the init, which this
 * stand-in doesn't do.
 */
package prinerel.sdk.interfaces;

import android.app.Activity;

import prinerel.sdk.listener.PrineRelInitializationListener;

public abstract class PrineRelAdNetworkInitInterface {
    public boolean isInitAdNetworkCompletedSuccessfully;
    private String initError;
    private PrineRelInitializationListener initListener;

    protected PrineRelAdNetworkInitInterface(boolean initOnStart, int initDelaySeconds, int initTimeoutSeconds,
                                             boolean activityRequired, String... adFormats) {
    }

    public abstract String getAdapterVersion();

    public abstract String getAdapterFullVersion();

    public abstract String getMinSdkVersion();

    public abstract void initialize(Activity activity, String[] configParams);

    public void setInitListener(PrineRelInitializationListener initListener) {
        this.initListener = initListener;
        tellListener();
    }

    protected void setAsInitialized() {
        isInitAdNetworkCompletedSuccessfully = true;
        tellListener();
    }

    protected void setAsFailed(String error) {
        initError = error;
        tellListener();
    }

    private void tellListener() {
        if (initListener == null)
            return;
        if (isInitAdNetworkCompletedSuccessfully)
            initListener.onInitialized();
        else if (initError != null)
            initListener.onError(initError);
    }
}
