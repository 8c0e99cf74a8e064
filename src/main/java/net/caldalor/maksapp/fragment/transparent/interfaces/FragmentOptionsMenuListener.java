/*
 * Adds to the activity options-menu contract a flag telling whether the activity's own options
 * menu is suppressed.
 */
package net.caldalor.maksapp.fragment.transparent.interfaces;

import net.caldalor.maksapp.activity.transparent.interfaces.ActivityOptionsMenuListener;

public interface FragmentOptionsMenuListener extends ActivityOptionsMenuListener {
    boolean supressActivityOptionsMenu();
}
