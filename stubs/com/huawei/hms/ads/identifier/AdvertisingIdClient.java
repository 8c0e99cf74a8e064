/*
 * Stand-in for Huawei HMS Ads' advertising-id client: the device's id is made once and kept in the
 * app's preferences; ad tracking is not limited. While {@link HwAds#standInLoadError} is set, the
 * service is unavailable.
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.ads.HwAds;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (HwAds.standInLoadError != 0)
            throw new IOException("Advertising id service unavailable");
        SharedPreferences prefs = context.getSharedPreferences("hms_advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return new Info(id, false);
    }

    public static class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
