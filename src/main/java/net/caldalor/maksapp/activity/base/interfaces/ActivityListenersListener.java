/*
 * Declares paired add and remove hooks for an activity's temporary and persistent listeners.
 */
package net.caldalor.maksapp.activity.base.interfaces;

public interface ActivityListenersListener {

    void addActivityTemporaryListeners();

    void removeActivityTemporaryListeners();

    void addActivityPersistantListeners();

    void removeActivityPersistantListeners();



}
