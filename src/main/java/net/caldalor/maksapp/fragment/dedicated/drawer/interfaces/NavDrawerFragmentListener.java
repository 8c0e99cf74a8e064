/*
 * Single query that returns the drawer's gravity as an int.
 */
package net.caldalor.maksapp.fragment.dedicated.drawer.interfaces;

public interface NavDrawerFragmentListener {
    int getDrawerGravity();
}
