/*
 * Stand-in for the PrineRel mediation SDK's entry point: the app context and the activity that
 * last made an ad, and the privacy settings the network adapters read (no consent platform, not a
 * child, sound muted until the app says otherwise).
 */
package prinerel.sdk.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class PrineRel {
    /** Stand-in switch: a non-zero reason makes every PrineRel ad load fail with it. */
    public static int standInLoadError;

    private static final PrineRel instance = new PrineRel();

    private final PrineRelConfiguration configuration = new PrineRelConfiguration();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Context context;
    private boolean cmp;
    private boolean userChild;

    public static PrineRel getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity.get();
    }

    public Context getContext() {
        return context;
    }

    public PrineRelConfiguration getConfiguration() {
        return configuration;
    }

    public void setCMP(boolean cmp) {
        this.cmp = cmp;
    }

    public boolean hasCMP() {
        return cmp;
    }

    public void setUserChild(boolean userChild) {
        this.userChild = userChild;
    }

    public boolean isUserChild() {
        return userChild;
    }

    public boolean isSoundMuted(String network) {
        return true;
    }
}
