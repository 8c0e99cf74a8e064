/*
 * Looks up the device's country ISO code through TelephonyManager, preferring the network country
 * and falling back to the SIM country, and stores GDPR flags as strings in SharedUserPrefManager.
 * The static context must be set before getInstance is first called: InstanceHolder builds the
 * instance once, during its class initialization, and leaves it null if the context was missing
 * then.
 */
package net.caldalor.maksapp.helpers;

import android.content.Context;
import android.telephony.TelephonyManager;

import net.caldalor.mframework.manager.file.SharedUserPrefManager;

public class CountryHelper {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        CountryHelper.context = context;
    }

    public static CountryHelper getInstance() {
        return CountryHelper.InstanceHolder.getInstance();
    }

    public CountryHelper() {
    }

    public String getCountryCode() {
        String countryCode = getNetworkCountry();

        // An empty network code counts as missing; the SIM value is then returned as is, possibly
        // null or empty.
        if (countryCode != null && !countryCode.isEmpty()) {
            return countryCode;
        }
        countryCode = getSimCountry();

        return countryCode;
    }

    public final String getNetworkCountry() {
        String countryCode = null;
        TelephonyManager tm = getTelephonyManager();
        if (tm != null)
            countryCode = tm.getNetworkCountryIso();

        return countryCode;
    }

    public final String getSimCountry() {
        String countryCode = null;
        TelephonyManager tm = getTelephonyManager();
        if (tm != null)
            countryCode = tm.getSimCountryIso();

        return countryCode;
    }

    public final TelephonyManager getTelephonyManager() {
        // Uses the static context, so a lookup made before setContext throws NullPointerException.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static abstract class InstanceHolder {
        public static CountryHelper instance = getContext() != null ? new CountryHelper() : null;
        public static CountryHelper getInstance() {
            return instance;
        }
    }

    public void setShouldShowGdpr(Boolean b) {
        // b is written as "true" or "false"; a null Boolean throws on toString.
        SharedUserPrefManager.getInstance().writeStringValue("shouldShowGDPR", b.toString(), 0);
    }

    public void setGdprAnswer(Boolean b) {
        SharedUserPrefManager.getInstance().writeStringValue("gdprAnswerKey", b.toString(), 0);
        setShouldShowGdpr(false);
    }
}
