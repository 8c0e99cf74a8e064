/*
 * Stand-in for Netmera's event: the base of the app's own event classes.
 */
package com.netmera;

public abstract class NetmeraEvent {
}
