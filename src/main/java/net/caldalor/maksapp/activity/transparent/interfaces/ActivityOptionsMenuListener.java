/*
 * Supplies an options menu resource ID and a hook to signal that the menu changed.
 */
package net.caldalor.maksapp.activity.transparent.interfaces;

public interface ActivityOptionsMenuListener {

    public void notifyOptionsMenuChanged();

    public int getOptionsMenuResId();


}
