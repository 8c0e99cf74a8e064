package net.caldalor.mframework.network.request.json.error;

import com.android.volley.VolleyError;

/**
 * A strict-mode request failed because its schema request failed; the schema request's error is
 * the cause.
 */
public class JsonSchemaRequestError extends VolleyError {

    public JsonSchemaRequestError(VolleyError schemaError) {
        super(schemaError);
    }
}
