/*
 * Declares a single callback for setting up the application's internal structures.
 */
package net.caldalor.maksapp.application.interfaces;

public interface InternalInitilizationApplicationListener {
    void initializeInternalStrutures();
}
