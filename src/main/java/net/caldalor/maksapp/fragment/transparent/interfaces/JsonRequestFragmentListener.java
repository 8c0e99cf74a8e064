/*
 * Contract with a single no-argument callback a fragment uses to fetch its data.
 */
package net.caldalor.maksapp.fragment.transparent.interfaces;

public interface JsonRequestFragmentListener {

    void fetchFragmentData();
}
