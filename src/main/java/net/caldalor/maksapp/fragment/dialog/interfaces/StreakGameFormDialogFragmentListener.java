/*
 * Single callback for a successful submit of the streak game form.
 */
package net.caldalor.maksapp.fragment.dialog.interfaces;

public interface StreakGameFormDialogFragmentListener {
    void onFormSuccessSubmit();
}
