/*
 * Lets a nav drawer listing simulate a single tap by child index or by deep-link Uri, and process
 * a tap with a listener object and an argument.
 */
package net.caldalor.maksapp.fragment.dedicated.drawer.interfaces;

import android.net.Uri;

public interface LinearListingNavDrawerFragmentListener {
    void simulateOnSingleTapUp(int childIndex, Object recyclerViewListener);

    void simulateOnSingleTapUp(Uri simulateActionDeepLinkUri);

    void processOnSingleTapUp(Object recyclerViewListenerObject, Object argument);
}
