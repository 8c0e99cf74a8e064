/*
 * Stand-in for the AAS SDK's full-screen event hub: hands the screen's actions to the observer
 * registered under the ad's callback identifier.
 */
package prinerel.sdk.aasads.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AASFullScreenAdObservable {

    public interface Observer {
        void onAction(String action, Object data);
    }

    private static final AASFullScreenAdObservable instance = new AASFullScreenAdObservable();
    private final Map<Long, Observer> observers = new ConcurrentHashMap<>();

    public static AASFullScreenAdObservable getInstance() {
        return instance;
    }

    public void addObserver(long callBackIdentifier, Observer observer) {
        observers.put(callBackIdentifier, observer);
    }

    public void removeObserver(long callBackIdentifier) {
        observers.remove(callBackIdentifier);
    }

    public void notifyObservers(long callBackIdentifier, String action, Object data) {
        Observer observer = observers.get(callBackIdentifier);
        if (observer != null)
            observer.onAction(action, data);
    }
}
