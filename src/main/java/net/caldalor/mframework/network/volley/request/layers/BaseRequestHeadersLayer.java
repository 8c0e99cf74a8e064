/*
 * Lets a request carry a fixed header map taken from its builder.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

public abstract class BaseRequestHeadersLayer<T> extends BaseRequestEncryptionLayer<T> {

    protected Map<String, String> headers;

    public BaseRequestHeadersLayer(Builder builder) {
        super(builder);
        headers = builder.headers;
    }

    /**
     * Configured headers replace the inherited defaults entirely instead of being merged with
     * them; a null or empty map keeps the defaults.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> defaultHeaders = super.getHeaders();

        if (this.headers == null ||
                this.headers.isEmpty())
        {
            return defaultHeaders;
        }
        else
        {
            return this.headers;
        }
    }

    public static class Builder extends BaseRequestEncryptionLayer.Builder {

        /**
         * Left null unless set, which keeps the default headers.
         */
        protected Map<String, String> headers;

        public Builder(int method, @NonNull String url) {
            super(method, url);
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
        }
    }
}
