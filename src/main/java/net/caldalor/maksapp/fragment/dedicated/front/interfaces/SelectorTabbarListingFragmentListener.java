/*
 * Single flag saying whether the selector tab bar is enabled for a listing.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

public interface SelectorTabbarListingFragmentListener {
    boolean isSelectorTabbarEnabled();
}
