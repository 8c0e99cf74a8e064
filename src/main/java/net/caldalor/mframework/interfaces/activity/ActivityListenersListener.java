/*
 * Declares matching add and remove hooks for temporary and persistent listeners.
 */
package net.caldalor.mframework.interfaces.activity;

public interface ActivityListenersListener {
	
	public void addActivityTemporaryListeners();
	public void addActivityPersistantListeners();
	
	public void removeActivityTemporaryListeners();
	public void removeActivityPersistantListeners();

}
