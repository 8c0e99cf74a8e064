/*
 * Stand-in for the AAS SDK's cache of loaded ad pages: a loaded full-screen ad leaves its
 * controller here under its callback identifier, and the screen that shows it takes it out.
 */
package prinerel.sdk.aasads.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AASWebViewCache {

    private static final AASWebViewCache instance = new AASWebViewCache();
    private final Map<Long, AASWebViewController> controllers = new ConcurrentHashMap<>();

    public static AASWebViewCache getInstance() {
        return instance;
    }

    public void addToCache(long callBackIdentifier, AASWebViewController controller) {
        controllers.put(callBackIdentifier, controller);
    }

    /** Hands the controller to the one screen that shows it. */
    public AASWebViewController getFromCache(long callBackIdentifier) {
        return controllers.remove(callBackIdentifier);
    }
}
