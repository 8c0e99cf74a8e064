/*
 * Tests MJsonRequest's schema step against an HTTPS loopback server. The main response is checked
 * against a schema fetched from a second URL. Strict mode decides what a mismatch, a failed schema
 * fetch or a schema URL not on https does: fail the request or be ignored. send queues a GET of
 * /main and waits on a Recorder. A second test checks that JSONObjectRequest rejects a JSON array.
 */
package net.caldalor.mframework.network.request.json;

import static org.junit.Assert.*;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.LoopbackServer;
import net.caldalor.mframework.network.request.json.error.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MJsonRequestTest {
    private static final String MAIN = "{\"score\":\"2-1\"}";

    private static LoopbackServer.Recorder<Object> send(LoopbackServer server, String schemaUrl, boolean strict) throws Exception {
        LoopbackServer.Recorder<Object> listener = new LoopbackServer.Recorder<>();
        // Every send switches validation on with a 10-second timeout; only the schema URL and
        // strictness vary.
        SingletonRequestQueue.getInstance().addToReuqestQueue(new MJsonRequest.Builder(Request.Method.GET, server.url("/main"), null)
                .setListener(listener).setTimeout(10000).setValidateWithScheme(true).setSchemeUrl(schemaUrl).setStrictMode(strict).build());
        return listener.await();
    }

    @Test
    public void deliversTheResponseOnlyWhenItsSchemaRequestAllowsIt() throws Exception {
        try (LoopbackServer server = LoopbackServer.https()) {
            // "/array-schema" answers a JSON array where a schema object is expected, and
            // "/minute-schema" requires a key that MAIN lacks.
            server.answer("/main", 200, MAIN).answer("/schema", 200, "{\"required\":[\"score\"]}").answer("/array-schema", 200, "[1]")
                    .answer("/minute-schema", 200, "{\"required\":[\"minute\"]}");
            assertEquals(MAIN, send(server, server.url("/schema"), true).response.toString());
            // A response that does not match its schema fails a strict request only.
            assertTrue(send(server, server.url("/minute-schema"), true).error instanceof JsonSchemaRequestError);
            assertEquals(MAIN, send(server, server.url("/minute-schema"), false).response.toString());

            // A failed schema request fails a strict request only.
            LoopbackServer.Recorder<Object> strict = send(server, server.url("/array-schema"), true);
            assertTrue(strict.error instanceof JsonSchemaRequestError);
            // The type error sits two causes down, beneath the schema request's own error.
            assertTrue(strict.error.getCause().getCause() instanceof JsonTypeError);
            // No answer is set for this path, so the server replies 404, yet the lenient request
            // still delivers.
            assertEquals(MAIN, send(server, server.url("/missing-schema"), false).response.toString());
            // No https schema URL: a lenient request skips validation, a strict one is cancelled.
            assertEquals(MAIN, send(server, "http://127.0.0.1:9/schema", false).response.toString());
            MJsonRequest request = new MJsonRequest.Builder(Request.Method.GET, server.url("/main"), null)
                    .setValidateWithScheme(true).setSchemeUrl("http://127.0.0.1:9/schema").setStrictMode(true).build();
            SingletonRequestQueue.getInstance().addToReuqestQueue(request);
            // The strict request is cancelled as soon as it is queued, before any response.
            assertTrue(request.isCanceled());
            // A request built without a timeout keeps Volley's.
            assertEquals(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, request.getTimeoutMs());

            // The main request's own error wins.
            server.answer("/main", 404, "{}");
            // The schema here passes, yet a 404 from /main arrives as Volley's ClientError.
            assertTrue(send(server, server.url("/schema"), true).error instanceof ClientError);
        }
    }

    @Test
    public void jsonObjectRequestRejectsOtherJson() throws Exception {
        try (LoopbackServer server = LoopbackServer.https()) {
            server.answer("/object", 200, "{\"a\":1}").answer("/array", 200, "[1,2]");
            assertEquals(1, get(server.url("/object")).response.getInt("a"));
            // A JSON array sent to an object request fails, with a JsonTypeError as the cause of
            // the delivered error.
            assertTrue(get(server.url("/array")).error.getCause() instanceof JsonTypeError);
        }
    }

    /**
     * Queues a JSONObjectRequest GET with a 10-second timeout and waits; the response is typed as
     * org.json's JSONObject.
     */
    private static LoopbackServer.Recorder<org.json.JSONObject> get(String url) throws Exception {
        LoopbackServer.Recorder<org.json.JSONObject> listener = new LoopbackServer.Recorder<>();
        SingletonRequestQueue.getInstance().addToReuqestQueue(new JSONObjectRequest.Builder(Request.Method.GET, url)
                .setListener(listener).setTimeout(10000).build());
        return listener.await();
    }
}
