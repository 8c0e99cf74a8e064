package com.netmera;

/**
 * Stand-in for Netmera's event: the base of the app's own event classes.
 */
public abstract class NetmeraEvent {
}
