package prinerel.sdk.networkadapter;

import prinerel.sdk.aasads.sdk.AASSdk;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.interfaces.PrineRelAdNetworkInitInterface;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PrineRelAdserverInitAdapter extends PrineRelAdNetworkInitInterface {

    public PrineRelAdserverInitAdapter() {
        super(true, 0, 15, false, "banner_banner", "banner_native", "fullscreen_banner", "fullscreen_video");
    }

    @Override
    public String getAdapterVersion() {
        return AASSdk.getInstance().getVersion();
    }

    @Override
    public String getAdapterFullVersion() {
        return AASSdk.getInstance().getVersion();
    }

    @Override
    public String getMinSdkVersion() {
        return "2.9.9";
    }

    @Override
    public void initialize(final Activity activity, String[] configParams) {
        // The host hands the ADSERVER app id as the first config parameter.
        AASSdk.AASSettings settings = new AASSdk.AASSettings.Builder()
                .setContext(PrineRel.getInstance().getContext())
                .setAppId(configParams.length > 0 ? configParams[0] : null)
                .Build();
        // AASSdk drops settings that are not ready without calling its listener, so they fail here.
        if (!settings.isReady()) {
            setAsFailed("AASSdk: application id or context is missing");
            return;
        }
        // An SDK that is already up only takes the new settings, and calls no listener.
        if (AASSdk.getInstance().isInitialised()) {
            AASSdk.getInstance().updateSettings(settings);
            setAsInitialized();
            return;
        }
        // AASSdk reports on its loader's thread; the waiting adapters load their ads on the main one.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AASSdk.getInstance().initialize(settings, new AASSdk.AASSdkListener() {
            @Override
            public void onInitialized() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setAsInitialized();
                    }
                });
            }

            @Override
            public void onFail() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setAsFailed("AASSdk: onFail");
                    }
                });
            }
        });
    }
}
