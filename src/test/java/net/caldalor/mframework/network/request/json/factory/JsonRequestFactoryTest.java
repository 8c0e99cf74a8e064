/*
 * Tests requests that JsonRequestFactory builds by API name from the app's catalogue. The
 * catalogue sets method, path, timeout, headers and cache lifetimes. Default params from a factory
 * listener are merged in, and listed params are encrypted with AES or RSA before sending. Requests
 * go to a loopback server on the catalogue's port, whose received params show what left the app.
 * send queues a built request and waits on a Recorder until Volley delivers.
 */
package net.caldalor.mframework.network.request.json.factory;

import static net.caldalor.mframework.network.LoopbackServer.rsaDecrypt;
import static org.junit.Assert.*;

import android.util.Base64;

import com.android.volley.*;

import java.util.*;

import net.caldalor.mframework.helper.crypto.AESCipher;
import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.LoopbackServer;
import net.caldalor.mframework.network.request.json.MJsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestFactoryTest {
    private final JsonRequestFactory factory = JsonRequestFactory.getInstance();

    private LoopbackServer.Recorder<Object> send(String apiName, TreeMap<String, String> params) throws Exception {
        LoopbackServer.Recorder<Object> listener = new LoopbackServer.Recorder<>();
        SingletonRequestQueue.getInstance().addToReuqestQueue(factory.build(apiName, params, listener));
        return listener.await();
    }

    /**
     * Arguments alternate key and value, so params("b", "2", "a", "1") gives {a=1, b=2}, sorted by
     * the TreeMap.
     */
    private static TreeMap<String, String> params(String... keysAndValues) {
        TreeMap<String, String> params = new TreeMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return params;
    }

    @Test
    public void buildsACatalogueRequestAndDeliversItsJsonWithTheSentParams() throws Exception {
        try (LoopbackServer server = LoopbackServer.forCatalogue()) {
            server.answer("/competition/event", 200, "{\"points\":5}");
            // The caller's default params join the request and win.
            factory.setListener(() -> params("user", "default", "app", "maksapp"));
            LoopbackServer.Recorder<Object> listener;
            try {
                listener = send("PostCompetitionEvent", params("event", "open", "user", "u1"));
            } finally {
                // The factory is a singleton, so the listener is removed even if sending fails,
                // keeping it out of the other tests.
                factory.setListener(null);
            }
            LoopbackServer.Received received = server.next();
            assertEquals("POST /competition/event", received.request);
            assertEquals(params("app", "maksapp", "event", "open", "user", "default"), received.params);
            // The tag is the API name, and postOrPutParams holds "event" as "open".
            assertEquals("{\"points\":5} PostCompetitionEvent open", listener.response + " " + listener.tag + " " + listener.postOrPutParams.get("event"));
        }
    }

    @Test
    public void catalogueSettingsForQueriesHeadersTimeoutsAndCache() throws Exception {
        // An unknown API name gives null instead of a request.
        assertNull(factory.build("NoSuchApi", null, null));
        // A GET carries its params in a sorted query.
        MJsonRequest get = factory.build("GetRSAEncryptedParams", params("b", "2", "a", "1"), null);
        // The params b=2 and a=1 are ordered by key into the query as ?a=1&b=2.
        assertEquals("http://127.0.0.1:18733/secure/rsa?a=1&b=2", get.getUrl());
        assertEquals(10000, get.getTimeoutMs());
        assertEquals(Collections.singletonMap("X-Client", "maksapp"), factory.build("PostAESEncryptedParams", null, null).getHeaders());

        // Cache lifetimes in seconds; no cache entry without shouldCache.
        long now = System.currentTimeMillis();
        NetworkResponse response = new NetworkResponse(200, new byte[0], false, 0, Collections.<Header>emptyList());
        Cache.Entry entry = get.prepareCacheEntry(response);
        long later = System.currentTimeMillis();
        // softTtl and ttl are absolute times, so each is bounded by the times taken before and
        // after, plus 60 and 120 seconds respectively.
        assertTrue(entry.softTtl >= now + 60_000 && entry.softTtl <= later + 60_000);
        assertTrue(entry.ttl >= now + 120_000 && entry.ttl <= later + 120_000);
        assertNull(factory.build("PostCompetitionEvent", null, null).prepareCacheEntry(response));
        // POSTs to one URL with other params are cached apart.
        assertNotEquals(factory.build("PostCompetitionEvent", params("event", "open"), null).getCacheKey(),
                factory.build("PostCompetitionEvent", params("event", "close"), null).getCacheKey());
    }

    @Test
    public void encryptsTheListedParamsWithAesOrRsa() throws Exception {
        try (LoopbackServer server = LoopbackServer.forCatalogue()) {
            server.answer("/secure/aes", 200, "{}").answer("/secure/rsa", 200, "[1,2]");
            send("PostAESEncryptedParams", params("token", "tok-1", "plain", "p"));
            // Params not listed for encryption, like "plain", go as they are.
            Map<String, String> sent = server.next().params;
            assertEquals("p", sent.get("plain"));
            // With the RSA-encrypted AES key and iv, the token.
            byte[] iv = Base64.decode(rsaDecrypt(sent.get("iv")), Base64.DEFAULT);
            assertEquals("tok-1", AESCipher.decrypt(AESCipher.convertAES256Base64KeyToSecretKeySpec(rsaDecrypt(sent.get("secret"))), iv, sent.get("token")));

            assertEquals("[1,2]", send("GetRSAEncryptedParams", params("token", "tok-2", "plain", "p")).response.toString());
            LoopbackServer.Received received = server.next();
            // As a GET, the params arrive in the query with only "token" RSA-encrypted, and the
            // JSON array reply is delivered as it is.
            assertEquals("GET /secure/rsa [plain, token] tok-2", received.request + " " + received.params.keySet() + " " + rsaDecrypt(received.params.get("token")));
        }
    }
}
