/*
 * Root of the request layers: it hands the builder's method, URL and optional error listener to
 * Volley's Request constructor and sets the builder's tag. Each layer above extends this class and
 * has a Builder extending this Builder, so one builder object carries every layer's settings up
 * the constructor chain.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class BaseRequest<T> extends Request<T> {

    public BaseRequest(Builder builder) {
        super(
                Builder.getMethod(builder),
                Builder.getUrl(builder),
                Builder.getErrorListener(builder));

        this.setTag(builder.tag);
    }

    public static class Builder
    {
        private int method;
        private String url;
        private Response.ErrorListener errorListener;

        /**
         * Filled by subclass builders and copied onto the request as its Volley tag.
         */
        protected Object tag;

        public Builder(int method, @NonNull String url)
        {
            this.method = method;
            this.url = url;
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener)
        {
            this.method = method;
            this.url = url;
            this.errorListener = errorListener;
        }

        /**
         * Static accessors let the constructor read the builder's private fields inside its
         * super(...) call.
         */
        public static Response.ErrorListener getErrorListener(Builder builder)
        {
            return builder.errorListener;
        }

        public static int getMethod(Builder builder)
        {
            return builder.method;
        }

        public static String getUrl(Builder builder)
        {
            return builder.url;
        }

    }
}
