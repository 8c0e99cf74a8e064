/*
 * Pairs add and remove hooks for temporary and persistent broadcast receivers, leaving how each is
 * registered to implementers.
 */
package net.caldalor.mframework.interfaces.activity;

public interface ActivityBroadcastReceiverListener {

    public void addActivityTemporaryBoradcastReceivers();
    public void addActivityPersistantBoradcastReceivers();

    public void removeActivityTemporaryBoradcastReceivers();
    public void removeActivityPersistantBoradcastReceivers();
}
