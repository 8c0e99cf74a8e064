/*
 * Volley request whose parsed result must be a JSON object in the org.json form; it adds parsing
 * to BaseRequestCacheLayer. Its Builder sets the base layer's options and ends in build.
 * MJsonRequest fetches its JSON schema through it.
 */
package net.caldalor.mframework.network.request.json;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

import net.caldalor.mframework.network.request.json.error.JsonTypeError;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestCacheLayer;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestListenerLayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Any top-level value other than an object turns into an error response rather than a result.
 */
public class JSONObjectRequest extends BaseRequestCacheLayer<JSONObject> {


    public JSONObjectRequest(JSONObjectRequest.Builder builder) {
        super(builder);
    }


    /**
     * Decodes the body with the charset from the Content-Type header; Volley's parser falls back
     * to ISO-8859-1 when the header names none.
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));

            // nextValue reads only the first value; an empty body throws JSONException and becomes
            // an error response.
            JSONTokener tokener = new JSONTokener(jsonString);
            Object result = tokener.nextValue();
            // A body such as "[1,2]" parses to a JSONArray and fails here with JsonTypeError; an
            // object succeeds, with the cache entry the base layer builds from the response.
            if (result instanceof JSONObject)
                return Response.success((JSONObject) result, prepareCacheEntry(response));
            else return Response.error(new VolleyError(new JsonTypeError()));
        } catch (UnsupportedEncodingException e) {
            // Thrown when the header names a charset the platform does not support.
            return Response.error(new VolleyError(e));
        } catch (JSONException je) {
            return Response.error(new VolleyError(je));
        }
    }

    /**
     * Each setter returns the builder typed as this subclass, so a chain of calls can end in build
     * and give a JSONObjectRequest.
     */
    public static class Builder extends BaseRequestCacheLayer.Builder<JSONObject> {

        public Builder(int method, String url) {
            super(method, url);
        }

        public Builder(int method, String url, @Nullable Response.ErrorListener listener) {
            super(method, url, listener);
        }

        public JSONObjectRequest build() {
            return new JSONObjectRequest(this);
        }

        /**
         * Kept by the base layer; this class does not read it itself.
         */
        public JSONObjectRequest.Builder setAllowAfterIntermediateResponse(boolean allowAfterIntermediateResponse) {
            this.allowAfterIntermediateResponse = allowAfterIntermediateResponse;

            return this;
        }

        public JSONObjectRequest.Builder setBackoffMult(float backoffMult) {
            this.backoffMult = backoffMult;

            return this;
        }

        public JSONObjectRequest.Builder setCacheExpire(long cacheExpire) {
            this.cacheExpire = cacheExpire;
            return this;
        }

        public JSONObjectRequest.Builder setCacheHitButNeedsRefresh(long cacheHitButNeedsRefresh) {
            this.cacheHitButNeedsRefresh = cacheHitButNeedsRefresh;
            return this;
        }

        public JSONObjectRequest.Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;

            return this;
        }

        /**
         * The listener must take JSONObject results, matching what parseNetworkResponse yields.
         */
        public JSONObjectRequest.Builder setListener(BaseRequestListenerLayer.ResponseListener<JSONObject> listener) {
            this.listener = listener;

            return this;
        }

        public JSONObjectRequest.Builder setMaxRetires(int maxRetires) {
            this.maxRetires = maxRetires;

            return this;
        }

        public JSONObjectRequest.Builder setPostOrPutParams(TreeMap<String, String> postOrPutParams) {
            this.postOrPutParams = postOrPutParams;

            return this;
        }

        public JSONObjectRequest.Builder setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public JSONObjectRequest.Builder setTag(Object tag) {
            this.tag = tag;

            return this;
        }

        public JSONObjectRequest.Builder setTimeout(int timeout) {
            this.timeout = timeout;

            return this;
        }
    }
}
