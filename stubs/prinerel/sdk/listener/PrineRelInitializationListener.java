/* Stand-in for the PrineRel mediation SDK's listener on a network's initialization. */
package prinerel.sdk.listener;

public interface PrineRelInitializationListener {

    void onInitialized();

    void onError(String error);
}
