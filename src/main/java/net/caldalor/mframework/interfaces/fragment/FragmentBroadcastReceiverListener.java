/*
 * Pairs add and remove hooks for temporary and persistent broadcast receivers, leaving how each is
 * registered to implementers.
 */
package net.caldalor.mframework.interfaces.fragment;

public interface FragmentBroadcastReceiverListener {

    public void addFragmentTemporaryBoradcastReceivers();
    public void addFragmentPersistantBoradcastReceivers();

    public void removeFragmentTemporaryBoradcastReceivers();
    public void removeFragmentPersistantBoradcastReceivers();
}
