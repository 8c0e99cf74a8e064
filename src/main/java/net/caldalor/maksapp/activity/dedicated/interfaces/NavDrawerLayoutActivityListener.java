/*
 * Marker interface with no methods, so implementing it only tags a class.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

public interface NavDrawerLayoutActivityListener {

}
