/*
 * Asks whether the visible tab fragment may hide the fixed banner ad zones.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

public interface AdTabLayoutFragmentListener {
    boolean canVisibleFragmentHideFixedBannerZones();
}
