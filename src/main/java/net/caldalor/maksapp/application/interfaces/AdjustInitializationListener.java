/*
 * Declares one method that returns the app token string for Adjust setup.
 */
package net.caldalor.maksapp.application.interfaces;

public interface AdjustInitializationListener {
    String adjustAppToken();
}
