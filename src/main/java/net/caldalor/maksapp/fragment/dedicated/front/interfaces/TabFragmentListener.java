/*
 * Hooks for a tab fragment that is selected, made visible or unselected.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

public interface TabFragmentListener {
    void tabFragmentSelected();

    void tabFragmentVisible();

    void tabFragmentUnselected();
}
