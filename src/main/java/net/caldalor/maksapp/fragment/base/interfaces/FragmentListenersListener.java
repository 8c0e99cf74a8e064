/*
 * Pairs add and remove hooks for two groups of fragment listeners: the temporary ones and the
 * Persistant ones.
 */
package net.caldalor.maksapp.fragment.base.interfaces;

public interface FragmentListenersListener {
    void addFragmentTemporaryListeners();

    void removeFragmentTemporaryListeners();

    void addFragmentPersistantListeners();

    void removeFragmentPersistantListeners();
}
