package prinerel.sdk.listener;

/** Stand-in for the PrineRel mediation SDK's listener on a network's initialization. */
public interface PrineRelInitializationListener {

    void onInitialized();

    void onError(String error);
}
