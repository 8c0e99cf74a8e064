/*
 * Configures a tab layout fragment: tab mode string, pager adapter data, initial tab tag and
 * offscreen page limit.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

public interface TabLayoutFragmentListener {
    String tabLayoutFragmentTabMode();

    Object tabLayoutFragmentPagerAdapterData();

    String tabLayoutFragmentPagerAdapterInitialTabTag();

    int tabLayoutFragmentOffscreenPageLimit();
}
