/*
 * Routes Volley's delivery callbacks to a ResponseListener that also receives the request tag and
 * both param maps, so one listener can tell apart responses from several requests. Errors go first
 * to the Volley error listener given to the constructor and then to the ResponseListener;
 * successes go only to the ResponseListener.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import net.caldalor.mframework.manager.network.SingletonRequestQueue;

public abstract class BaseRequestListenerLayer<T> extends BaseRequestHeadersLayer<T> implements SingletonRequestQueue.SingletonRequestQueueListener {

    protected ResponseListener<T> listener;
    /**
     * Stored for callers to read through isShowsProgress; this layer does not act on it.
     */
    protected boolean showsProgress;

    public BaseRequestListenerLayer(Builder<T> builder) {
        super(builder);

        this.listener = builder.listener;

        this.showsProgress = builder.showsProgress;
    }

    @Override
    public void deliverError(VolleyError error) {
        this.sendToErrorListener(error);
    }

    @Override
    public void deliverResponse(T response) {
        this.sendToListener(response);
    }

    public boolean isShowsProgress() {
        return showsProgress;
    }

    public void sendToErrorListener(VolleyError volleyError)
    {
        // super.deliverError is Volley's Request method, which calls the error listener passed at
        // construction; without it that listener would never hear of the error.
        super.deliverError(volleyError);

        if (listener != null)
        {
            listener.onErrorResponse(volleyError, this.getTag(), postOrPutParameters, otherParams);
        }
    }

    public void sendToListener(T t)
    {
        if (listener != null)
        {
            // With a null listener, successful responses are dropped without notice.
            listener.onResponse(t, this.getTag(), postOrPutParameters, otherParams);
        }
    }

    @Override
    public void requestAdedToQueue(RequestQueue requestQueue, Request<?> request) {

    }

    /**
     * When built by JsonRequestFactory only one of the two maps is filled, matching the method,
     * and the other arrives as null.
     */
    public interface ResponseListener<T>
    {
        void onResponse(T response, Object tag, Map<String, String> postOrPutParams, Map<String, String> otherParams);
        void onErrorResponse(VolleyError volleyError, Object tag, Map<String, String> postOrPutParams, Map<String, String> otherParams);
    }

    public static class Builder<T> extends BaseRequestHeadersLayer.Builder
    {
        protected ResponseListener<T> listener;
        protected boolean showsProgress;

        public Builder(int method, @NonNull String url) {
            super(method, url);
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
        }
    }
}
