/*
 * Notifies listeners of the TabFragment that has become visible in a tab layout.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

import net.caldalor.maksapp.fragment.dedicated.front.TabFragment;

public interface TabLayoutFragmentActionListener {
    void visibleFragmentChanged(TabFragment tabFragment);
}
