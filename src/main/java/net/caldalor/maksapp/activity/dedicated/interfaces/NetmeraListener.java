/*
 * Supplies a Netmera event object from the implementing class.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

import com.netmera.NetmeraEvent;

public interface NetmeraListener {

    NetmeraEvent getNetmeraEvent();


}
