/*
 * Keeps one progress dialog on screen while any caller still needs it, using a counter: show()
 * raises it, hide() lowers it to no less than zero, and both then run manageProgessDialog under
 * the instance lock. init must run first, since getInstance returns null until then, and
 * setFragmentActivity must supply the current activity; nothing happens unless that activity is a
 * BaseProgressActivity. When the activity is not active, the show or dismiss is handed to it
 * through setShouldShowProgressDialog or setShouldDismissProgressDialog.
 */
package net.caldalor.mframework.manager.dialog;

import androidx.fragment.app.FragmentActivity;

import net.caldalor.mframework.base.activity.BaseProgressActivity;
import net.caldalor.mframework.base.dialog.BaseCustomLayoutDialogFragment;

public class ProgressDialogManager {
    private static ProgressDialogManager INSTANCE = null;
    private BaseCustomLayoutDialogFragment dialogFragment;
    private BaseCustomLayoutDialogFragment.Builder progessDialogBuilder;
    /**
     * Count of outstanding show() calls; for example show, show, hide leaves 1 and the dialog
     * stays up, and a further hide brings it to 0 and dismisses it.
     */
    private int TTL = 0;
    private FragmentActivity fragmentActivity;

    private ProgressDialogManager() {
    }

    public static ProgressDialogManager getInstance() {
        return INSTANCE;
    }

    public static void init(BaseCustomLayoutDialogFragment.Builder progessDialogBuilder) {
        if (INSTANCE == null) {
            INSTANCE = new ProgressDialogManager();
            INSTANCE.setProgessDialogBuilder(progessDialogBuilder);
            INSTANCE.setDialogFragment(progessDialogBuilder.build());
            INSTANCE.TTL = 0;
        }
    }

    private void manageProgessDialog() {
        if (this.fragmentActivity instanceof BaseProgressActivity) {
            if (this.dialogFragment != null) {
                if (TTL <= 0) {
                    if (((BaseProgressActivity) this.fragmentActivity).isActive()) {
                        // A dialog that was never shown has no manager to dismiss it from.
                        if (this.dialogFragment.isAdded() || this.dialogFragment.isPreparingToShow())
                            DialogManager.dismissDialog(this.fragmentActivity, this.dialogFragment);
                        // Clearing the flag lets the next show() pass the isPreparingToShow check
                        // and display the dialog again.
                        this.dialogFragment.setPreparingToShow(false);
                    } else
                        ((BaseProgressActivity) this.fragmentActivity).setShouldDismissProgressDialog(true);
                } else if (!this.dialogFragment.isPreparingToShow()
                        && !this.dialogFragment.isResumed()) {
                    if (((BaseProgressActivity) this.fragmentActivity).isActive()) {
                        // The flag is set before showing so that another show() arriving before
                        // the dialog is resumed does not show it a second time.
                        this.dialogFragment.setPreparingToShow(true);
                        DialogManager.showDialog(this.fragmentActivity, this.dialogFragment);
                    } else
                        ((BaseProgressActivity) this.fragmentActivity).setShouldShowProgressDialog(true);
                }
            }
        }
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void hide() {
        synchronized (this) {
            // Clamped so extra hide() calls cannot drive the count negative and cancel out a later
            // show().
            if (--this.TTL < 0) this.TTL = 0;
            this.manageProgessDialog();
        }
    }

    public void setDialogFragment(BaseCustomLayoutDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setProgessDialogBuilder(BaseCustomLayoutDialogFragment.Builder progessDialogBuilder) {
        this.progessDialogBuilder = progessDialogBuilder;
    }

    public void show() {
        synchronized (this) {
            ++this.TTL;
            this.manageProgessDialog();
        }
    }
}
