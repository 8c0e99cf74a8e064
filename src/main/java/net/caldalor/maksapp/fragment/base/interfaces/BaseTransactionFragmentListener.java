/*
 * Declares show and hide callbacks for fragment transactions; only show takes a flag.
 */
package net.caldalor.maksapp.fragment.base.interfaces;

public interface BaseTransactionFragmentListener {
    void fragmentTransactionShow(boolean show);

    void fragmentTransactionHide();
}
