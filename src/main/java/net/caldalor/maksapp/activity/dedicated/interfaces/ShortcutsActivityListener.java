/*
 * Reports whether the implementing class has shortcuts enabled.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

public interface ShortcutsActivityListener {

    boolean isShortcutsEnabled();
}
