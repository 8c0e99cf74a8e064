/*
 * Supplies the MoPub initialize activity class and the ad unit ID used for SDK initialization.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

public interface MoPubActivityListener {

    public Class getMoPubInitializeActivityClass();

    public String getMoPubAdUnitIdForSDKInitialization();

}
