/*
 * Looks up the Huawei advertising id off the main thread and returns it as a JSON object built by
 * PrineRelAdvertisingIdTask.getResponseObject and tagged "huawei". If the Huawei identifier class
 * is absent, the app context is null or the lookup throws, the empty object created at the start
 * is returned instead.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRelAdvertisingIdTask;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.base.PrineRelUtil;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import org.json.JSONObject;

public class PrineRelHuaweiAdvertisingIdTask extends PrineRelAdvertisingIdTask {
    public static final int DEFAULT_STATUS = 0;

    @Override
    public JSONObject doInBackground(Void... unused) {
        JSONObject obj = new JSONObject();
        // if Huawei Advertising library is not available, skip it
        if (!PrineRelUtil.isClassAvailable("com.huawei.hms.ads.identifier.AdvertisingIdClient")) {
            return obj;
        }

        try {
            Context context = getAppContext();

            if (context == null) {
                PrineRelLog.e("Huawei advertising id context is null");
                return obj;
            }

            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // A null info yields an empty id and limit-ad-tracking false rather than an
                // exception.
                String id = adInfo != null ? adInfo.getId() : "";
                obj = PrineRelAdvertisingIdTask.getResponseObject(id, adInfo != null && adInfo.isLimitAdTrackingEnabled(), "huawei");
            } catch (IOException e) {
                PrineRelLog.e("Huawei getAdvertisingIdInfo IOException");
            }
        } catch (Exception e) {
            // Other exceptions from the Huawei services end up here and leave obj empty.
            PrineRelLog.allError("Huawei Ads services is not available in this device. " +
                    "PrineRel custom id should be used to become a tester instead of Huawei Advertising Id.", e);

        }

        return obj;
    }


}
