/*
 * Volley request that parses its body into whatever value json-smart yields, with optional
 * checking against a JSON schema. Without validation it behaves like its cache-layer base. With
 * validation on, the queue's callback starts a second GET for the schema. Both answers or errors
 * are gathered in fields and the combined outcome is delivered once any two are present. Strict
 * mode turns a schema failure or a non-HTTPS schema URL into a failure of the call; otherwise
 * validation problems are ignored and the main response goes through.
 */
package net.caldalor.mframework.network.request.json;

import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.networknt.schema.InputFormat;
import com.networknt.schema.JsonSchemaException;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.request.json.error.JsonSchemaRequestError;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestCacheLayer;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestEncryptionLayer;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestListenerLayer;
import net.minidev.json.JSONValue;
import net.minidev.json.parser.ParseException;

import org.json.JSONObject;

public class MJsonRequest extends BaseRequestCacheLayer<Object> {

    /**
     * 2,000 added to the main request's cache times for the schema request; with a cacheExpire of
     * 60,000 the schema request gets 62,000.
     */
    private static final long CACHE_EXPIRE_OFF_SET = 2 * 1000L;
    private static final long CACHE_HIT_BUT_NEEDS_REFRESH_OFF_SET = CACHE_EXPIRE_OFF_SET;
    /**
     * Can be switched off in requestAdedToQueue when the schema URL is not usable and strict mode
     * is off.
     */
    protected boolean validateWithScheme;
    protected String schemeUrl;
    protected boolean strictMode;
    /**
     * Null until the schema request succeeds.
     */
    private JSONObject schemaResponse;
    /**
     * Null until a final, non-intermediate main response arrives.
     */
    private Object mainResponse;
    /**
     * Keyed by ResponseType; the schema request's error listener records its failure here.
     */
    private Map<ResponseType, VolleyError> errorResponses;


    /**
     * Kept so deliverError can cancel the schema fetch.
     */
    private JSONObjectRequest jsonSchemeRequest;

    /**
     * With validation on, intermediate responses are turned off, because the combined delivery
     * needs one final response.
     */
    public MJsonRequest(Builder builder) {
        super(builder);

        this.validateWithScheme = builder.validateWithScheme;
        if (validateWithScheme)
            this.allowAfterIntermediateResponse = false;

        this.schemeUrl = builder.schemeUrl;
        this.strictMode = builder.strictMode;

        initMaps();
    }

    private boolean canValidateScheme() {
        return schemeUrl != null && !schemeUrl.isEmpty() && URLUtil.isHttpsUrl(schemeUrl);
    }

    /**
     * Fires once two of these three are present: main response, schema response, any recorded
     * error. A main error wins. A schema error, or a response that does not match the schema,
     * fails the call only in strict mode; otherwise the main response is delivered as is.
     */
    private void deliverErrorOrResponseWithSchemeValidation() {
        int totalCallBackNumber = ResponseType.values().length;
        // Example: the schema fetch fails first, so one error and no response exist and nothing
        // happens; once the main response arrives the second clause is true and delivery runs.
        if (mainResponse != null && schemaResponse != null || (mainResponse != null && !errorResponses.isEmpty()) || (schemaResponse != null && !errorResponses.isEmpty())) {
            VolleyError mainError = errorResponses.get(ResponseType.MainResponse);
            VolleyError schemeError = errorResponses.get(ResponseType.SchemeValidationResponse);
            // With both answers in, the response is checked against the schema; a mismatch counts
            // as a schema error.
            if (mainError == null && schemeError == null)
                schemeError = checkAgainstScheme();

            if (mainError != null) {
                sendToErrorListener(mainError);
            } else if (schemeError != null) {
                if (strictMode)
                    sendToErrorListener(new JsonSchemaRequestError(schemeError));
                else sendToListener(mainResponse);
            } else
                sendToListener(mainResponse);
        }
    }

    /**
     * Null when the main response matches the fetched schema, else the error that tells why not.
     */
    private VolleyError checkAgainstScheme() {
        try {
            // The schema text is parsed as draft 7 on each call, and the response is serialized
            // back to JSON text for the validator.
            Set<ValidationMessage> violations = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7)
                    .getSchema(schemaResponse.toString()).validate(JSONValue.toJSONString(mainResponse), InputFormat.JSON);
            return violations.isEmpty() ? null : new VolleyError(violations.toString());
        } catch (JsonSchemaException e) {
            // A schema that cannot be read is treated like a mismatch.
            return new VolleyError(e);
        }
    }

    private void initMaps() {
        errorResponses = new HashMap<>();
    }

    /**
     * Reuses the main request's caching, timeout, retry and backoff settings, and sends the fetch
     * on the separate schema queue with its larger cache.
     */
    private void makeJsonSchemeRequest() {

        // Failures of the schema fetch are recorded through this ErrorListener, not through the
        // ResponseListener's onErrorResponse.
        jsonSchemeRequest = new JSONObjectRequest.Builder(Method.GET, schemeUrl, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponses.put(ResponseType.SchemeValidationResponse, error);
                deliverErrorOrResponseWithSchemeValidation();
            }
        })
                .setShouldCache(shouldCache())
                .setListener(new BaseRequestListenerLayer.ResponseListener<JSONObject>() {

                    // Stores the schema and tries the combined delivery, which waits if the main
                    // response is not in yet.
                    public void handleSchemaResponse(JSONObject response, Object tag, Map requestParams, Map otherParams) {
                        schemaResponse = response;
                        deliverErrorOrResponseWithSchemeValidation();
                    }

                    @Override
                    public void onResponse(JSONObject response, Object tag, Map requestParams, Map otherParams) {
                        handleSchemaResponse(response, tag, requestParams, otherParams);
                    }

                    // Left empty; schema errors reach the ErrorListener given to the builder
                    // above.
                    @Override
                    public void onErrorResponse(VolleyError error, Object tag, Map requestParams, Map otherParams) {
                    }
                })
                .setTimeout(timeout)
                .setMaxRetires(maxRetires)
                .setBackoffMult(backoffMult)
                .setCacheHitButNeedsRefresh(cacheHitButNeedsRefresh + CACHE_HIT_BUT_NEEDS_REFRESH_OFF_SET)
                .setCacheExpire(cacheExpire + CACHE_EXPIRE_OFF_SET)
                .build();

        SingletonRequestQueue.getInstance().addToReuqestQueue(jsonSchemeRequest, SingletonRequestQueue.QueueTypes.JsonSchemeValidationQueue);

    }


    /**
     * Cancels any schema fetch still pending before passing the error on.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (validateWithScheme)
            if (jsonSchemeRequest != null)
                jsonSchemeRequest.cancel();

        super.deliverError(error);

    }

    /**
     * Without validation the response goes straight out; with it, delivery waits for the schema
     * side.
     */
    @Override
    public void deliverResponse(Object response) {
        if (!validateWithScheme)
            super.deliverResponse(response);
        else {
            // Intermediate responses are dropped while validating; only the final one counts.
            if (!isIntermediate_response()) {
                this.mainResponse = response;
                deliverErrorOrResponseWithSchemeValidation();
            }
        }
    }

    /**
     * Yields a JSONObject, a JSONArray or a plain value, depending on the top level of the body.
     */
    @Override
    public Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // Always decodes as UTF-8, whatever charset the headers name.
            String jsonString = new String(
                    response.data,
                    "UTF-8");

            // Malformed text throws ParseException and becomes an error response.
            Object json = JSONValue.parseWithException(jsonString);
            result = Response.success(json, prepareCacheEntry(response));
        } catch (UnsupportedEncodingException | ParseException e) {
            result = Response.error(new VolleyError(e));
        }
        return result;

    }

    /**
     * Called by SingletonRequestQueue after the request is queued, so the schema fetch starts only
     * once the main request is on its way.
     */
    @Override
    public void requestAdedToQueue(RequestQueue queue, Request<?> request) {
        super.requestAdedToQueue(queue, request);
        if (validateWithScheme && canValidateScheme())
            makeJsonSchemeRequest();
        else if (validateWithScheme) {
            // Unusable schema URL: non-strict mode drops validation so the response is delivered
            // as usual, while strict mode cancels the main request.
            if (!strictMode)
                validateWithScheme = false;
            else cancel();
        }
    }

    /**
     * Keys of errorResponses, one per request that takes part in the combined delivery.
     */
    public enum ResponseType {
        MainResponse,
        SchemeValidationResponse
    }

    /**
     * Adds the schema options to the base builder; each setter returns this builder so calls chain
     * into build.
     */
    public static class Builder extends BaseRequestCacheLayer.Builder<Object> {
        protected boolean validateWithScheme;
        protected String schemeUrl;
        protected boolean strictMode;

        public Builder(int method, String url) {
            super(method, url);
        }

        public Builder(int method, String url, @Nullable Response.ErrorListener listener) {
            super(method, url, listener);
        }

        public MJsonRequest build() {
            return new MJsonRequest(this);
        }

        public Builder setEncryptionAlgorithm(BaseRequestEncryptionLayer.EncryptionAlgorithm encryptionAlgorithm) {
            this.encryptionAlgorithm = encryptionAlgorithm;

            return this;
        }

        public Builder setEncryptedParamList(List<String> encryptedParamList) {
            this.encryptedParamList = encryptedParamList;

            return this;
        }

        public Builder setShowsProgress(boolean showsProgress) {
            this.showsProgress = showsProgress;
            return this;
        }

        public Builder setAllowAfterIntermediateResponse(boolean allowAfterIntermediateResponse) {
            this.allowAfterIntermediateResponse = allowAfterIntermediateResponse;

            return this;
        }

        public Builder setBackoffMult(float backoffMult) {
            this.backoffMult = backoffMult;

            return this;
        }

        public Builder setCacheExpire(long cacheExpire) {
            this.cacheExpire = cacheExpire;
            return this;
        }

        public Builder setCacheHitButNeedsRefresh(long cacheHitButNeedsRefresh) {
            this.cacheHitButNeedsRefresh = cacheHitButNeedsRefresh;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;

            return this;
        }

        public Builder setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
            return this;
        }

        public Builder setListener(BaseRequestListenerLayer.ResponseListener<Object> listener) {
            this.listener = listener;

            return this;
        }

        public Builder setMaxRetires(int maxRetires) {
            this.maxRetires = maxRetires;

            return this;
        }

        public Builder setOtherParams(TreeMap<String, String> otherParams) {
            this.otherParams = otherParams;

            return this;
        }

        public Builder setPostOrPutParams(TreeMap<String, String> postOrPutParams) {
            this.postOrPutParams = postOrPutParams;

            return this;
        }

        public Builder setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;

            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;

            return this;
        }

        /**
         * Has effect only together with an HTTPS URL from setSchemeUrl, or with strict mode, which
         * then cancels the request.
         */
        public Builder setValidateWithScheme(boolean validateWithScheme) {
            this.validateWithScheme = validateWithScheme;
            return this;
        }

        /**
         * Decides whether schema problems fail the call or are ignored.
         */
        public Builder setStrictMode(boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }
    }
}
