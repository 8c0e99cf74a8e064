/*
 * Contract with one method that returns a pager item's API name as a String.
 */
package net.caldalor.maksapp.fragment.front.tablayout.interfaces;

public interface LiveScoresTabLayoutFragmentListener {
    String getPagerItemApiName();
}
