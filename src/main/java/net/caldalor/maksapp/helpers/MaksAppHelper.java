/*
 * Holds the Context passed to the first init call and tells which of four fixed package names the
 * running app has. getInstance returns null until init has run with a non-null Context, and later
 * init calls are ignored, so the first Context stays. The flavor checks compare the application
 * context's package name ignoring case, while the support address comes from an exact,
 * case-sensitive switch match and is null for any other package.
 */
package net.caldalor.maksapp.helpers;

import android.content.Context;

public class MaksAppHelper {

    private static MaksAppHelper INSTANCE;

    private Context context;

    private MaksAppHelper() {
    }

    private String getCurrentPackageName() {
        return getContext().getApplicationContext().getPackageName();
    }

    /**
     * Callers must handle null here, both before init and after init with a null Context.
     */
    public static MaksAppHelper getInstance() {
        if (INSTANCE != null && INSTANCE.getContext() != null) {
            return INSTANCE;
        }
        return null;
    }

    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MaksAppHelper();
            INSTANCE.setContext(context);
        }
    }

    private boolean isCurrentPackageNameEquals(String packageName) {
        return packageName.equalsIgnoreCase(getCurrentPackageName());
    }

    public Context getContext() {
        return context;
    }

    public String getSupportEmail() {
        String valueToReturn = null;
        switch (getCurrentPackageName()) {
            case Apps.WEBASLAN:
                valueToReturn = "destek@team-app-one.example";
                break;
            case Apps.KARAKARTAL:
                valueToReturn = "destek@team-app-two.example";
                break;
            case Apps.SUPERFB:
                valueToReturn = "destek@team-app-three.example";
                break;
            case Apps.SPORX:
                valueToReturn = "destek@sports-app.example";
                break;
        }
        return valueToReturn;
    }

    public boolean isKARAKARTAL() {
        return isCurrentPackageNameEquals(Apps.KARAKARTAL);
    }

    public boolean isSPORX() {
        return isCurrentPackageNameEquals(Apps.SPORX);
    }

    public boolean isSUPERFB() {
        return isCurrentPackageNameEquals(Apps.SUPERFB);
    }

    /**
     * True for three of the four packages; SPORX is not counted.
     */
    public boolean isTeam() {
        return isWEBASLAN() || isKARAKARTAL() || isSUPERFB();
    }

    public boolean isWEBASLAN() {
        return isCurrentPackageNameEquals(Apps.WEBASLAN);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public class Apps {
        private static final String WEBASLAN = "com.webaslan";
        private static final String KARAKARTAL = "com.karakartal";
        private static final String SUPERFB = "com.superfb";
        private static final String SPORX = "com.sporx";
    }
}
