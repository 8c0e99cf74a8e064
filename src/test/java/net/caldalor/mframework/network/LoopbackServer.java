/*
 * Gives the tests a local HTTP or HTTPS server on the JDK's com.sun.net.httpserver. Each request
 * is queued as a Received and answered with the status and body set for its path. forCatalogue
 * binds the port named in the app's API catalogue, so factory-built requests reach it. https binds
 * a free port and makes its own certificate the process default for HttpsURLConnection. rsaDecrypt
 * plays the server side of the app's RSA encryption, and Recorder is the listener tests hand to
 * Volley requests.
 */
package net.caldalor.mframework.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.*;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.concurrent.*;

import javax.crypto.Cipher;
import javax.net.ssl.*;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.network.request.json.factory.JsonRequestFactory;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestListenerLayer;

/** The server side: answers each path as told, keeps what it got, holds rsa_public_key's private half. */
public class LoopbackServer implements AutoCloseable {
    /**
     * Base64 PKCS#8 RSA private key, read only by rsaDecrypt.
     */
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgNJQbFNOPBs9DHaVdtdl/3aSz2SPJwuAVal520md8+gk6eqeJqpckPWtCDIV3IZh1pN+ouF+OiDTbYLmx96o5wbQYb6t4VCfnEFdkG7Y2uHTWZ5DjfWNYZ1qAVPT9z4PlD4XuWLmcuIXvnQnDVcSwesab0LgTc94hZ21I9V+ptFHkwaTkCgClWPJUZGbNSLhLrscNAAbbbU8hDo+vG6jbSEqwK+VgnRSlP3R4d8mV8l2nxIf/jRqjzbFg5K6yFMGXStDHDwc71yGY/ttL9OmoTShziEdOU2aI1VEKDZLf/OQ7N2p8jdDlpj73bNyZwQdIXJBBmSQHpzIeeJQ+5f7BBnuegc8JSG2vuJ9wYUinKNUTC4L41e+27RgbnJLe/9KCLuVWaVV7bjQ7RVEJEV9LRllxPgmPrilavV6Yjo/BKikNd98G0N+lM/WVNdFx8IuBFLIrDUs8gRqhIMJYxv/FYVnUhDjgZXqW4bv0x77m5oeW/yd6kaOIIdmnN+vyR03PFGUeSD960//8gd6gbmzs4uOElMPiMWUFZDdNR+Um6P4hjIsxVsugVzL0QJeuf8EpVPDhWETu1Y7J6w9+bhzyOKY0E6kGbTEHU+/e/uqLEW87GfBW7pr1YTBS/UHpmfzcoent8fiZfDym4O7s+VfD23VebycKoxgfFWPKc2SGGM0OwbQz0UHy8AitkClbicj6bHBwREk3RiIs1MONMcmvehrBVqgCtioChluQxKp/WLoVQQPwibvT5LiCJavT8QPkFviHFxGWGoPVT2VrOZ8hp3GwA+9TEfpJVVCafw";
    private final HttpServer server;
    /**
     * Maps a path to {status, body}; concurrent because tests set answers while server threads
     * read them.
     */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    /**
     * Filled on server threads and drained by next on the test thread.
     */
    private final BlockingQueue<Received> received = new LinkedBlockingQueue<>();

    private LoopbackServer(HttpServer server) {
        this.server = server;
        // The root context matches every path, so one handler serves all requests.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            URI uri = exchange.getRequestURI();
            // A request without a body is recorded with its raw query instead, so GET params show
            // up like POST form fields.
            received.add(new Received(exchange.getRequestMethod() + " " + uri.getPath(), body.isEmpty() ? uri.getRawQuery() : body));
            // The map is read per request, so answers can change between requests; an unset path
            // gets 404 with "{}".
            String[] answer = answers.getOrDefault(uri.getPath(), new String[]{"404", "{}"});
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            // A positive length sends the body with that fixed Content-Length.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // Serving starts in the constructor, so any returned instance is already listening.
        server.start();
    }

    /** On the API catalogue's port; waits while another build holds it. */
    public static LoopbackServer forCatalogue() throws Exception {
        String authority = DataExtractor.getString("apiAuthority", JsonRequestFactory.getInstance().getAppApisGenericData());
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(authority.split(":")[1]));
        // Retries every 200 ms for up to two minutes while the bind fails, then rethrows the last
        // BindException.
        for (long end = System.currentTimeMillis() + 120_000; ; Thread.sleep(200)) {
            try {
                return new LoopbackServer(HttpServer.create(address, 0));
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    /** HTTPS on a free port, with a certificate this process trusts. */
    public static LoopbackServer https() throws Exception {
        char[] password = "loopback".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // loopback.p12 comes from the test resources beside this class and serves as both the key
        // store and the trust store, so clients trust the server's own certificate.
        keyStore.load(LoopbackServer.class.getResourceAsStream("loopback.p12"), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // This changes the process-wide default, so later HttpsURLConnection clients trust this
        // certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // Port 0 lets the system pick a free port, which url reads back.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return new LoopbackServer(server);
    }

    /** Decrypts what RSACipher encrypted with the app's public key. */
    public static String rsaDecrypt(String base64CipherText) throws Exception {
        // The padding must match the one the app's encryption used, or decryption fails.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-1ANDMGF1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        // The MIME decoder accepts line breaks inside the Base64 text, which the basic decoder
        // would reject.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64CipherText)), StandardCharsets.UTF_8);
    }

    /**
     * Returns this so that answers can be chained.
     */
    public LoopbackServer answer(String path, int status, String body) {
        answers.put(path, new String[]{String.valueOf(status), body});
        return this;
    }

    public String url(String path) {
        // Always builds an https URL from the bound port, so it fits servers from https(); a
        // forCatalogue server speaks plain HTTP.
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public Received next() throws InterruptedException {
        // Waits up to 15 seconds for the next request in arrival order, failing with a message
        // instead of returning null.
        return Objects.requireNonNull(received.poll(15, TimeUnit.SECONDS), "no request came");
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** "METHOD path", and the body's or else the query's params. */
    public static class Received {
        public final String request;
        public final Map<String, String> params = new TreeMap<>();

        /**
         * Splits on "&" and on the first "=", URL-decoding both halves; a later duplicate key
         * replaces an earlier one, and the TreeMap keeps keys sorted for comparisons.
         */
        Received(String request, String form) {
            this.request = request;
            for (String pair : form == null ? new String[0] : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps what a ResponseListener got; await runs the main looper, where Volley delivers. */
    public static class Recorder<T> implements BaseRequestListenerLayer.ResponseListener<T> {
        /**
         * The fields are volatile so that a value a callback sets is seen by await's polling loop.
         */
        public volatile T response;
        public volatile VolleyError error;
        public volatile Object tag;
        public volatile Map<String, String> postOrPutParams;

        @Override
        public void onResponse(T response, Object tag, Map<String, String> postOrPutParams, Map<String, String> otherParams) {
            this.tag = tag;
            this.postOrPutParams = postOrPutParams;
            this.response = response;
        }

        @Override
        public void onErrorResponse(VolleyError error, Object tag, Map<String, String> postOrPutParams, Map<String, String> otherParams) {
            // Records the tag and params through onResponse with a null response, then sets error,
            // so await stops on either.
            onResponse(null, tag, postOrPutParams, otherParams);
            this.error = error;
        }

        public Recorder<T> await() throws InterruptedException {
            // Idles the main looper so posted deliveries run, until a response or an error arrives
            // or 15 seconds pass.
            for (long end = System.currentTimeMillis() + 15_000; response == null && error == null; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("nothing was delivered", System.currentTimeMillis() < end);
            }
            return this;
        }
    }
}
