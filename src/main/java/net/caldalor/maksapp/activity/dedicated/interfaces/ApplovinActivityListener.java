/*
 * Supplies the AppLovin initialize activity class and default mediation provider name.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

public interface ApplovinActivityListener {

    public Class getApplovinInitializeActivityClass();

    public String getApplovinDefaultMediationProvider();

}
