/*
 * Carries the encryption settings chosen for a request: the algorithm and the names of params
 * whose values are encrypted. This layer only copies them from the builder, which starts at NONE
 * with no list.
 */
package net.caldalor.mframework.network.volley.request.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;

import java.util.List;

public abstract class BaseRequestEncryptionLayer<T> extends BaseRequestParameterLayer<T> {

    protected EncryptionAlgorithm encryptionAlgorithm;
    protected List<String> encryptedParamList;

    public BaseRequestEncryptionLayer(Builder builder) {
        super(builder);

        this.encryptionAlgorithm = builder.encryptionAlgorithm;
        this.encryptedParamList = builder.encryptedParamList;
    }

    public static class Builder extends BaseRequestParameterLayer.Builder {

        protected EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.NONE;
        protected List<String> encryptedParamList;

        public Builder(int method, @NonNull String url) {
            super(method, url);
        }

        public Builder(int method, @NonNull String url, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
        }
    }

    /**
     * Names must match the strings the factory reads from its config, since it converts them with
     * valueOf.
     */
    public enum EncryptionAlgorithm
    {
        NONE, RSA, AES;
    }
}
