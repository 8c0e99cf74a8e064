/*
 * Stand-in for the AAS ad server and its client: on its executor, it answers an ad request with
 * the ad JSON that res/raw/aas_ads.json holds for the requested placement, else for the requested
 * ad type, copies a native ad's
 * local assets (android.resource, file and content URIs) to the files AASUtil.getFile names, and
 * hands the answer to the main thread. It makes no network call.
 */
package prinerel.sdk.aasads.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AASRemoteLoader {

    public interface AdResponseListener {
        void onResponse(JSONObject ad);

        void onError(AASError error);
    }

    private static AASRemoteLoader instance;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized AASRemoteLoader getInstance() {
        if (instance == null)
            instance = new AASRemoteLoader();
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void requestAd(final Context context, final String adType, final String placementId,
                          final AdResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = null;
                try {
                    String inventory = AASUtil.readRawFile(context, "aas_ads");
                    if (inventory != null) {
                        JSONObject ads = new JSONObject(inventory);
                        ad = ads.has(placementId) ? ads.optJSONObject(placementId) : ads.optJSONObject(adType);
                    }
                } catch (JSONException e) {
                    Log.w("AASLOG", "Ad server answer is no JSON", e);
                }
                if (ad != null && "native".equals(adType)) {
                    cacheAsset(context, ad.optString("iconURL"));
                    JSONObject media = ad.optJSONObject("media");
                    if (media != null)
                        cacheAsset(context, media.optString("url"));
                }
                final JSONObject answer = ad;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null)
                            listener.onResponse(answer);
                        else
                            listener.onError(new AASError(AASError.NO_FILL, "No " + adType + " ad to serve"));
                    }
                });
            }
        });
    }

    private static void cacheAsset(Context context, String url) {
        String scheme = url.isEmpty() ? null : Uri.parse(url).getScheme();
        if (!"android.resource".equals(scheme) && !"file".equals(scheme) && !"content".equals(scheme))
            return;
        File file = AASUtil.getFile(context, url);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url));
             OutputStream out = new FileOutputStream(file)) {
            out.write(AASUtil.readAll(in));
        } catch (IOException | RuntimeException e) {
            Log.w("AASLOG", "Couldn't cache the ad asset " + url, e);
        }
    }
}
