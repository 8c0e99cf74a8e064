/*
 * Single callback that receives a fragment's changed parameters as an untyped Object.
 */
package net.caldalor.maksapp.fragment.base.interfaces;

public interface FragmentParameterListener {
    void parametersChanged(Object fragmentParameters);
}
