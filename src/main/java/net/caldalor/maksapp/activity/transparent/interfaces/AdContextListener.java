/*
 * Supplies a name for the ad context of the implementing class.
 */
package net.caldalor.maksapp.activity.transparent.interfaces;

public interface AdContextListener {

    public String getAdContextName();

}
