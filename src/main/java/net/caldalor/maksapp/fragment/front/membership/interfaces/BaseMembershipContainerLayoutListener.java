/*
 * Returns the resource id of the container layout that holds the membership data fields.
 */
package net.caldalor.maksapp.fragment.front.membership.interfaces;

public interface BaseMembershipContainerLayoutListener {
    int getDataFieldsContainerResId();
}
