/*
 * Supplies int IDs for the top and bottom ad containers.
 */
package net.caldalor.maksapp.activity.transparent.interfaces;

public interface AdActivityListener {

    int getTopAdContainerId();

    int getBottomAdContainerId();

}
