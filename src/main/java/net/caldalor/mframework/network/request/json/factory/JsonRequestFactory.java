/*
 * Builds configured MJsonRequest objects from a JSON description of the app's APIs read from a raw
 * resource. init creates the single instance and stores the resource's "generic" object (scheme
 * and authority values looked up by key) and its "api_list" object (one entry per API name). build
 * looks up an entry by name, merges the listener's default params, encrypts listed params with AES
 * or RSA, builds the URL, and copies timeout, retry, header, cache and validation settings onto an
 * MJsonRequest.Builder. init must run first; getInstance yields null until a context and both JSON
 * objects are stored.
 */
package net.caldalor.mframework.network.request.json.factory;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.AbstractMap;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.spec.SecretKeySpec;

import net.caldalor.mframework.helper.crypto.AESCipher;
import net.caldalor.mframework.helper.crypto.CryptoHelper;
import net.caldalor.mframework.helper.crypto.RSACipher;
import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.caldalor.mframework.network.request.json.MJsonRequest;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestEncryptionLayer;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestListenerLayer;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class JsonRequestFactory {
    private static JsonRequestFactory INSTANCE;
    private Context context;
    private JSONObject appApisData;
    private JSONObject appApisGenericData;
    private JsonRequestFactoryListener listener;

    private JsonRequestFactory()
    {
    }

    /**
     * Returns the api_list entry for apiName, or null when the name is absent, which makes build
     * return null.
     */
    private Object apiData(String apiName)
    {
        Object data = null;

        if (getAppApisData().containsKey(apiName))
        {
            data = getAppApisData().get(apiName);
        }

        return data;
    }

    /**
     * Maps the entry's "method" string to a Volley method constant. Matching is exact and
     * case-sensitive, so "post" or an unlisted verb such as "PATCH" falls through to GET.
     */
    private int extractApiMethod(Object data)
    {
        String methodStr = DataExtractor.getString("method", data);

        switch (methodStr)
        {
            case "POST":
            {
                return Request.Method.POST;
            }
            case "GET":
            {
                return Request.Method.GET;
            }
            case "PUT":
            {
                return Request.Method.PUT;
            }
            case "DELETE":
            {
                return Request.Method.DELETE;
            }
        }

        return Request.Method.GET;
    }

    private String extractApiUrl(Object data,
                                 int method,
                                 TreeMap<String, String> params)
    {
        String schemeKey = DataExtractor.getString("schemeKey", data);
        String scheme = DataExtractor.getString(schemeKey, getAppApisGenericData());

        String authorityKey = DataExtractor.getString("authorityKey", data);
        String authority = DataExtractor.getString(authorityKey, getAppApisGenericData());

        JSONArray paths = DataExtractor.getJSONArray("paths", data);

        Uri.Builder uriBuilder = new Uri.Builder();

        // encodedAuthority inserts the authority as given, so a value with a port such as "h:8080"
        // stays intact.
        uriBuilder
                .scheme(scheme)
                .encodedAuthority(authority)
        ;

        for (Object pathObj : paths)
        {
            uriBuilder.appendPath(pathObj.toString());
        }

        if (method != Request.Method.POST &&
                method != Request.Method.PUT)
        {
            if (params != null && !params.isEmpty())
            {
                for (AbstractMap.Entry<String, String> param : params.entrySet())
                {
                    uriBuilder.appendQueryParameter(param.getKey().toString(), param.getValue().toString());
                }
            }
        }

        return uriBuilder.build().toString();
    }

    private List<String> extractEncryptedParamList(Object apiData)
    {
        return DataExtractor.getList("encryptedParamList", String.class, apiData);
    }

    private BaseRequestEncryptionLayer.EncryptionAlgorithm extractEncryptionAlgorithm(Object data)
    {
        // An absent or empty name gives NONE; any other value must match a constant name exactly,
        // because valueOf throws IllegalArgumentException for "aes" or an unknown name.
        BaseRequestEncryptionLayer.EncryptionAlgorithm algorithm = BaseRequestEncryptionLayer.EncryptionAlgorithm.NONE;

        String algorithmName = DataExtractor.getString("encryptionAlgorithm", data);

        if (algorithmName != null && !algorithmName.isEmpty())
        {
            algorithm = BaseRequestEncryptionLayer.EncryptionAlgorithm.valueOf(algorithmName);
        }

        return algorithm;
    }

    /**
     * Returns the instance only after init stored a context and found both "generic" and
     * "api_list" in the resource; otherwise null, so callers must check the result.
     */
    public static JsonRequestFactory getInstance() {

        if (INSTANCE != null)
        {
            if (INSTANCE.getContext() != null &&
                    INSTANCE.getAppApisGenericData() != null &&
                    INSTANCE.getAppApisData() != null)
            {
                return INSTANCE;
            }
        }

        return null;
    }

    public static void init(
            @NonNull Context context,
            @Nullable JsonRequestFactoryListener _listener,
            @RawRes int jsonResId)
    {
        // Only the first call does anything; later calls are ignored even when they pass another
        // resource id or listener.
        if (INSTANCE == null)
        {
            INSTANCE = new JsonRequestFactory();

            // The application context is kept so the singleton does not hold an Activity alive.
            INSTANCE.setContext(context.getApplicationContext());

            INSTANCE.setListener(_listener);

            Object rawFileData = RawFileManager.getInstance().getJsonFromRawResource(jsonResId);
            JSONObject root;

            if (rawFileData != null)
            {
                // The resource's root must be a JSON object, or this cast throws
                // ClassCastException.
                root = (JSONObject) rawFileData;

                if (root.containsKey("generic"))
                {
                    INSTANCE.setAppApisGenericData((JSONObject) root.get("generic"));
                }

                if (root.containsKey("api_list"))
                {
                    INSTANCE.setAppApisData((JSONObject) root.get("api_list"));
                }
            }
        }
    }

    /**
     * Passes no Volley error listener and shows progress.
     */
    public MJsonRequest build(String apiName, TreeMap<String, String> params, BaseRequestListenerLayer.ResponseListener<Object> responseListener)
    {
        return build(apiName, params, null, responseListener, true);
    }
    public MJsonRequest build(String apiName, TreeMap<String, String> params, BaseRequestListenerLayer.ResponseListener<Object> responseListener, boolean showsProgress)
    {
        return build(apiName, params, null, responseListener, showsProgress);
    }
    /**
     * Returns null when apiName has no api_list entry. Params are merged and encrypted before the
     * URL is built, so a query string carries the final, possibly encrypted values.
     */
    public MJsonRequest build(String apiName,
                              TreeMap<String, String> params,
                              Response.ErrorListener errorListener,
                              BaseRequestListenerLayer.ResponseListener<Object> responseListener, boolean showsProgress)
    {
        Object jsonApiData = apiData(apiName);

        MJsonRequest request = null;

        if (jsonApiData != null)
        {
            int method = extractApiMethod(jsonApiData);

            BaseRequestEncryptionLayer.EncryptionAlgorithm encryptionAlgorithm = extractEncryptionAlgorithm(jsonApiData);
            List<String> encryptedParamList = extractEncryptedParamList(jsonApiData);

            if (listener != null)
            {
                // putAll lets the listener's defaults overwrite caller params with the same key
                // and changes the caller's map in place; a null params map is replaced by a new
                // one so the defaults are still sent.
                final TreeMap<String, String> defaultParams = listener.getDefaultParams();

                if (defaultParams != null)
                {
                    if (params == null)
                    {
                        params = new TreeMap<>();
                    }

                    params.putAll(defaultParams);
                }
            }

            // Encryption runs only when there are params and the entry lists names to encrypt;
            // NONE has no case, so its values pass unchanged.
            if (params != null && !params.isEmpty() && encryptedParamList != null && !encryptedParamList.isEmpty())
            {
                switch (encryptionAlgorithm)
                {
                    case AES:
                    {
                        // One random IV and one new key serve every listed param of this request.
                        // Both are Base64-encoded, RSA-encrypted and sent as the "secret" and "iv"
                        // params, added after the loop so they are not encrypted again; they
                        // replace any caller params with those names.
                        byte[] iv = AESCipher.generateIV();
                        SecretKeySpec secretKeySpec = AESCipher.generateAES256Key(
                                CryptoHelper.generatePassword(16).toCharArray(),
                                CryptoHelper.generatePassword(16).getBytes(),
                                128);

                        // Only values of existing keys are replaced, so the TreeMap's structure
                        // does not change while it is iterated.
                        for (AbstractMap.Entry<String, String> it : params.entrySet())
                        {
                            if (encryptedParamList.contains(it.getKey()))
                            {
                                String encStr = AESCipher.encrypt(secretKeySpec, iv, it.getValue());
                                params.put(it.getKey(), encStr);
                            }
                        }

                        String secretB64 = AESCipher.convertAES256KeyToBase64(secretKeySpec);
                        String ivB64 = AESCipher.convertIVToBase64(iv);

                        params.put("secret", RSACipher.getInstance().encrypt(secretB64));
                        params.put("iv", RSACipher.getInstance().encrypt(ivB64));
                        break;
                    }
                    case RSA:
                    {
                        // Each listed value is RSA-encrypted on its own, and no extra params are
                        // added.
                        for (AbstractMap.Entry<String, String> it : params.entrySet())
                        {
                            if (encryptedParamList.contains(it.getKey()))
                            {
                                String encStr = RSACipher.getInstance().encrypt(it.getValue());
                                params.put(it.getKey(), encStr);
                            }
                        }
                        break;
                    }
                }
            }

            String url = extractApiUrl(jsonApiData, method, params);

            MJsonRequest.Builder builder = new MJsonRequest.Builder(method, url, errorListener);

            builder.setTag(apiName);
            builder.setListener(responseListener);

            // An Integer.MIN_VALUE result is treated as "not configured" and leaves the builder's
            // default; the same test guards the retry, backoff and cache values below.
            int timeout = DataExtractor.getInteger("timeout", jsonApiData);
            if (timeout != Integer.MIN_VALUE)
            {
                builder.setTimeout(timeout);
            }

            // The config key is spelled "maxRetires".
            int maxRetries = DataExtractor.getInteger("maxRetires", jsonApiData);
            if (maxRetries != Integer.MIN_VALUE)
            {
                builder.setMaxRetires(maxRetries);
            }

            int backOffMult = DataExtractor.getInteger("backOffMult", jsonApiData);
            if (backOffMult != Integer.MIN_VALUE)
            {
                builder.setBackoffMult(backOffMult);
            }

            // POST and PUT params become the body; for other methods they are already in the URL
            // and are kept as otherParams, which the response listener receives back.
            if (params != null && !params.isEmpty())
            {
                if (method == Request.Method.POST ||
                        method == Request.Method.PUT)
                {
                    builder.setPostOrPutParams(params);
                }
                else
                {
                    builder.setOtherParams(params);
                }
            }

            builder.setEncryptionAlgorithm(encryptionAlgorithm);
            builder.setEncryptedParamList(encryptedParamList);

            TreeMap<String, String> headers = DataExtractor.getTreeMap("headers", jsonApiData);

            if (headers != null)
            {
                builder.setHeaders(headers);
            }

            boolean shouldCache = DataExtractor.getBoolean("shouldCache", jsonApiData);
            builder.setShouldCache(shouldCache);

            // Cache values are configured in seconds and stored in milliseconds, so 30 becomes
            // 30000; multiplying by 1000L keeps the product in long range.
            int cacheRefresh = DataExtractor.getInteger("cacheHitButNeedsRefresh", jsonApiData);

            if (cacheRefresh != Integer.MIN_VALUE)
            {
                builder.setCacheHitButNeedsRefresh(cacheRefresh * 1000L);
            }

            int cacheExpire = DataExtractor.getInteger("cacheExpire", jsonApiData);

            if (cacheExpire != Integer.MIN_VALUE)
            {
                builder.setCacheExpire(cacheExpire * 1000L);
            }

            boolean allowAfterIntermediateResponse = DataExtractor.getBoolean("allowAfterIntermediateResponse", jsonApiData);

            builder.setAllowAfterIntermediateResponse(allowAfterIntermediateResponse);

            boolean validateWithScheme = DataExtractor.getBoolean("validateWithScheme", jsonApiData);

            builder.setValidateWithScheme(validateWithScheme);

            String schemeUrl = DataExtractor.getString("schemeUrl", jsonApiData);

            if (schemeUrl != null)
            {
                builder.setSchemeUrl(schemeUrl);
            }

            boolean strictMode = DataExtractor.getBoolean("strictMode", jsonApiData);

            builder.setStrictMode(strictMode);

            builder.setShowsProgress(showsProgress);

            request = builder.build();
        }

        return request;
    }

    public JSONObject getAppApisData() {
        return appApisData;
    }

    public JSONObject getAppApisGenericData() {
        return appApisGenericData;
    }

    public Context getContext() {
        return context;
    }

    public JsonRequestFactoryListener getListener() {
        return listener;
    }

    public void setAppApisData(JSONObject appApisData) {
        this.appApisData = appApisData;
    }

    public void setAppApisGenericData(JSONObject appApisGenericData) {
        this.appApisGenericData = appApisGenericData;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(JsonRequestFactoryListener listener) {
        this.listener = listener;
    }

    /**
     * Supplies params added to every request built; returning null adds none.
     */
    public interface JsonRequestFactoryListener
    {
        TreeMap<String, String> getDefaultParams();
    }
}
