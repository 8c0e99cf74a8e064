/*
 * Adds caching rules on top of the listener layer. A response chosen for caching gets an entry
 * whose soft and hard expiry come from configured durations instead of the HTTP headers alone, and
 * POST requests get cache keys that include their body params. It also watches the
 * "intermediate-response" marker Volley adds after delivering a cached response that still needs a
 * refresh, and then holds back later deliveries unless allowAfterIntermediateResponse is set.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public abstract class BaseRequestCacheLayer<T> extends BaseRequestListenerLayer<T> {

    /**
     * Defaults in milliseconds, added to the current time when an entry is prepared.
     */
    private static final long CACHE_HIT_BUT_NEEDS_REFRESH = 5000L;
    private static final long CACHE_EXPIRE = 2000L;
    /**
     * Set when the intermediate-response marker arrives; cleared after a delivery is let through.
     */
    private boolean intermediate_response;

    /**
     * The builder values replace these defaults in the constructor. A builder field that was never
     * set keeps these defaults.
     */
    protected long cacheHitButNeedsRefresh = CACHE_HIT_BUT_NEEDS_REFRESH;
    protected long cacheExpire = CACHE_EXPIRE;
    protected boolean allowAfterIntermediateResponse;

    public BaseRequestCacheLayer(Builder<T> builder) {
        super(builder);
        // shouldCache goes to Volley's own flag, which prepareCacheEntry checks.
        this.setShouldCache(builder.shouldCache);

        this.cacheHitButNeedsRefresh = builder.cacheHitButNeedsRefresh;
        this.cacheExpire = builder.cacheExpire;
        this.allowAfterIntermediateResponse = builder.allowAfterIntermediateResponse;
    }

    /**
     * Copies the Date header into serverDate or the Last-Modified header into lastModified as
     * epoch milliseconds; any other name, or a missing header, leaves the entry unchanged.
     */
    private Cache.Entry addHeaderValues(NetworkResponse response, Cache.Entry cacheEntry, @NonNull String headerName)
    {
        String headerDate = response.headers.get(headerName);

        if (headerDate != null)
        {
            if (headerName.equalsIgnoreCase("Date"))
            {
                cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerDate);
            }
            else if (headerName.equalsIgnoreCase("Last-Modified"))
            {
                cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerDate);
            }
        }

        return cacheEntry;
    }

    private long getSoftTtl()
    {
        // Example: with cacheHitButNeedsRefresh 30000, an entry prepared now needs a refresh 30 s
        // later.
        return System.currentTimeMillis() + cacheHitButNeedsRefresh;
    }

    private long getTtl()
    {
        return System.currentTimeMillis() + cacheExpire;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);

        if (tag.equalsIgnoreCase("intermediate-response"))
        {
            intermediate_response = true;
        }
    }

    @Override
    public void deliverError(VolleyError error) {

        // The test reduces to "not intermediate, or intermediate allowed". A blocked error is
        // dropped and the flag stays set, so later deliveries stay blocked until one goes through.
        if (!intermediate_response ||
                (intermediate_response && allowAfterIntermediateResponse))
        {
            super.deliverError(error);
            intermediate_response = false;
        }
    }

    @Override
    public void deliverResponse(T response) {

        // Same gate as deliverError, applied to responses.
        if (!intermediate_response ||
                (intermediate_response && allowAfterIntermediateResponse))
        {
            super.deliverResponse(response);
            intermediate_response = false;
        }
    }

    @Override
    public String getCacheKey() {

        String key = super.getCacheKey();

        // Only POST keys are extended; PUT keeps the default key. Example: params {a=1, b=2}
        // append "-a-1-b-2", in the TreeMap's key order when this request's own params are
        // returned.
        if (getMethod() == Request.Method.POST)
        {
            try
            {
                StringBuilder keyBuilder = new StringBuilder(key);

                Map<String, String> params = getParams();

                if (params != null && !params.isEmpty())
                {
                    for (Map.Entry<String, String> it : params.entrySet())
                    {
                        keyBuilder
                                .append("-")
                                .append(it.getKey())
                                .append("-")
                                .append(it.getValue());
                    }
                }
                // The body params join the key, so POSTs to one URL with other params are cached
                // apart.
                key = keyBuilder.toString();
            }
            catch (AuthFailureError authFailureError)
            {
                // On AuthFailureError the trace is printed and the unextended key is returned.
                authFailureError.printStackTrace();
            }
        }

        return key;
    }

    public boolean isIntermediate_response() {
        return intermediate_response;
    }

    /**
     * Returns null when shouldCache is off. parseCacheHeaders can return null, for example with
     * no-cache headers, so a blank entry is made and the response is still cached; any
     * header-derived softTtl and ttl are replaced by the configured durations.
     */
    public Cache.Entry prepareCacheEntry(NetworkResponse response) {

        Cache.Entry entry = null;

        if (shouldCache())
        {
            entry = HttpHeaderParser.parseCacheHeaders(response);

            if (entry == null)
            {
                entry = new Cache.Entry();
            }

            entry.data = response.data;

            entry.softTtl = getSoftTtl();
            entry.ttl = getTtl();

            entry = addHeaderValues(response, entry, "Date");
            entry = addHeaderValues(response, entry, "Last-Modified");

            entry.responseHeaders = response.headers;
        }

        return entry;
    }

    /**
     * Defaults match the layer's fields; shouldCache starts false, so caching stays off unless it
     * is set.
     */
    public static class Builder<T> extends BaseRequestListenerLayer.Builder<T> {

        protected long cacheHitButNeedsRefresh = CACHE_HIT_BUT_NEEDS_REFRESH;
        protected long cacheExpire = CACHE_EXPIRE;
        protected boolean allowAfterIntermediateResponse;
        protected boolean shouldCache;

        public Builder(int method, @NonNull String url) {
            super(method, url);
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
        }
    }
}
