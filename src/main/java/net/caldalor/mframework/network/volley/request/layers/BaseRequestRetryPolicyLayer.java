/*
 * Turns timeout, retry count and backoff multiplier into a Volley DefaultRetryPolicy set on the
 * request when it is built.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

public abstract class BaseRequestRetryPolicyLayer<T> extends BaseRequest<T>
{
    protected int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    protected int maxRetires = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    protected float backoffMult = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    public BaseRequestRetryPolicyLayer(Builder builder)
    {
        super(builder);

        // These assignments replace the fields above with the builder's values. A builder field
        // that was never set keeps the DefaultRetryPolicy default.
        this.timeout = builder.timeout;
        this.maxRetires = builder.maxRetires;
        this.backoffMult = builder.backoffMult;

        this.updateRetryPolicy();
    }

    /**
     * Builds a new policy from the current fields, so it must be called again after they change.
     * DefaultRetryPolicy grows the timeout by timeout × backoffMult on each retry: 2500 ms with
     * multiplier 1 becomes 5000 ms, then 10000 ms.
     */
    public void updateRetryPolicy()
    {
        this.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                maxRetires,
                backoffMult));
    }

    public static class Builder extends BaseRequest.Builder
    {
        protected int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        protected int maxRetires = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
        protected float backoffMult = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;
        public Builder(int method, @NonNull String url) {
            super(method, url);
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
        }
    }
}
