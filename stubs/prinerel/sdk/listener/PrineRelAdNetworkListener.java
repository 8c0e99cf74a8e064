/*
 * Stand-in for the PrineRel mediation SDK's host side of a network adapter: the host gives it to
 * the adapter it made and hears the adapter's events through it; message is the error text of a
 * failure, else null.
 */
package prinerel.sdk.listener;

public interface PrineRelAdNetworkListener {

    enum Event {READY, REFRESHED, FAIL, FAIL_TO_SHOW, CLICK, IMPRESSION, DISMISS, COMPLETE}

    void onAdNetworkEvent(Event event, String message);
}
