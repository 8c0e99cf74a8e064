/*
 * Switches which launcher component of the app is enabled: the chosen AppIconType's component is
 * turned on and each other type's component is turned off, all with DONT_KILL_APP so the process
 * keeps running. Component names come from the enum constant names, while the display names serve
 * only for lookups by string. The helper is a lazily created singleton with no state of its own.
 */
package net.caldalor.maksapp.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class DynamicAppIconHelper {

    private static DynamicAppIconHelper INSTANCE;

    private DynamicAppIconHelper() {
    }

    public static DynamicAppIconHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DynamicAppIconHelper();
            INSTANCE.initialize();
        }
        return INSTANCE;
    }

    private void initialize() {
    }

    public void changeAppIcon(Context context, AppIconType newAppIconType) {
        PackageManager packageManager = context.getPackageManager();
        String newAppIconClassName = newAppIconType.getComponentClassName();
        ComponentName newAppIconComponentName = new ComponentName(context, newAppIconClassName);
        try {
            // Enabling the chosen component before disabling the others means no point in the
            // switch leaves every listed component disabled; if the chosen class is missing, the
            // outer catch skips the loop and nothing else changes.
            packageManager.setComponentEnabledSetting(
                    newAppIconComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
            for (AppIconType appIconType : AppIconType.values()) {
                String className = appIconType.getComponentClassName();
                if (appIconType != newAppIconType) {
                    ComponentName componentName = new ComponentName(context, className);
                    int currentComponentState = packageManager.getComponentEnabledSetting(componentName);
                    // Components never changed report the default state, not disabled, so they get
                    // disabled explicitly; ones already disabled are skipped.
                    if (currentComponentState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        try {
                            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (IllegalArgumentException e) {
                            // Component class does not exist
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // Component class does not exist
        }
    }

    public enum AppIconType {
        DEFAULT_APP_ICON("DefaultAppIcon"),
        YEAR_100_APP_ICON("Year100AppIcon"),
        MOURN_APP_ICON("MournAppIcon");

        private final String name;

        AppIconType(String name) {
            this.name = name;
        }

        /**
         * Matches the display name ignoring case, so "mournappicon" gives MOURN_APP_ICON; no
         * match, including a null value, throws IllegalArgumentException.
         */
        public static AppIconType getEnum(String value) {
            for (AppIconType v : values()) {
                if (v.getName().equalsIgnoreCase(value)) return v;
            }
            throw new IllegalArgumentException();
        }

        public String getName() {
            return name;
        }


        /**
         * This uses the constant name, not the display name. For example, MOURN_APP_ICON maps to
         * "net.caldalor.maksapp.activity.ContainerActivity_MOURN_APP_ICON", and the default maps
         * to the bare class.
         */
        public String getComponentClassName() {
            return "net.caldalor.maksapp.activity.ContainerActivity" + (this == AppIconType.DEFAULT_APP_ICON ? "" : "_" + name());
        }
    }

}
