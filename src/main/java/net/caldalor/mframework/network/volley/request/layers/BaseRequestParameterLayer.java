/*
 * Holds two param maps: postOrPutParameters, which getParams returns as the body, and otherParams,
 * which getParams never returns and which is kept for the listener callbacks.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;
import java.util.TreeMap;

public abstract class BaseRequestParameterLayer<T> extends BaseRequestRetryPolicyLayer<T> {

    protected TreeMap<String, String> postOrPutParameters;
    protected TreeMap<String, String> otherParams;

    public BaseRequestParameterLayer(Builder builder) {
        super(builder);
        postOrPutParameters = builder.postOrPutParams;
        otherParams = builder.otherParams;
    }

    /**
     * Volley builds a POST or PUT body from getParams. GET and DELETE always get the inherited
     * default (null in Volley's base class), so their params must already be in the URL; POST or
     * PUT with a null or empty map fall back to that default too, as does any other method.
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> defaultParams = super.getParams();

        if (getMethod() == Method.GET || getMethod() == Method.DELETE)
        {
            return defaultParams;
        }
        else if (getMethod() == Method.POST || getMethod() == Method.PUT)
        {
            if (this.postOrPutParameters == null ||
                    this.postOrPutParameters.isEmpty())
            {
                return defaultParams;
            }
            else
            {
                return this.postOrPutParameters;
            }
        }

        return defaultParams;
    }

    public static class Builder extends BaseRequestRetryPolicyLayer.Builder
    {
        protected TreeMap<String, String> postOrPutParams;
        protected TreeMap<String, String> otherParams;

        public Builder(int method, @NonNull String url) {
            super(method, url);
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
        }
    }
}
