/*
 * Called on a successful form submit, with the who-is-this arguments passed as an untyped Object.
 */
package net.caldalor.maksapp.fragment.dialog.interfaces;

public interface WhoIsThisFormDialogFragmentListener {
    void onFormSuccessSubmit(Object whoIsThisArguments);
}
