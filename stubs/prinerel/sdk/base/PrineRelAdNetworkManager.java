/* Stand-in for the PrineRel mediation SDK's registry of the networks' init adapters, by network name. */
package prinerel.sdk.base;

import java.util.HashMap;
import java.util.Map;

import prinerel.sdk.interfaces.PrineRelAdNetworkInitInterface;

public class PrineRelAdNetworkManager {
    private static final PrineRelAdNetworkManager instance = new PrineRelAdNetworkManager();

    private final Map<String, PrineRelAdNetworkInitInterface> initAdapters = new HashMap<>();

    public static PrineRelAdNetworkManager getInstance() {
        return instance;
    }

    public void setInitAdapter(String network, PrineRelAdNetworkInitInterface initAdapter) {
        initAdapters.put(network, initAdapter);
    }

    public PrineRelAdNetworkInitInterface getInitAdapter(String network) {
        return initAdapters.get(network);
    }
}
