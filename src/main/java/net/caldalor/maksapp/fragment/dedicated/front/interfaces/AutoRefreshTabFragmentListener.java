/*
 * Reports whether auto refresh is enabled, as a boxed Boolean that may also be null.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

public interface AutoRefreshTabFragmentListener {
    Boolean isAutoRefresingEnabledIfAvabible();
}
