/*
 * Shows DialogFragments on an activity or a fragment, skipping the show when a fragment with the
 * same tag is already found on the chosen FragmentManager. Each public showDialog picks the
 * manager (the activity's support manager or the fragment's child manager) and a tag prefix from
 * the host's simple class name. It then hands off to a private showDialog that builds the tag,
 * looks it up with findFragmentByTag and shows only on a miss. Builder overloads build the dialog
 * lazily, only after that lookup finds nothing.
 */
package net.caldalor.mframework.manager.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.caldalor.mframework.base.dialog.BaseCustomLayoutDialogFragment;

public class DialogManager {

    public static void dismissDialog(@NonNull DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    private static FragmentManager getFragmentManager(@NonNull FragmentActivity fragmentActivity) {
        return fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Example: prefix MainActivity and a dialog of class com.example.LoadingDialog give the tag
     * "MainActivity_com.example.LoadingDialog", so two instances of one dialog class share a tag
     * on the same host.
     */
    private static String getTag(String prefix, DialogFragment dialogFragment) {
        return prefix + "_" + dialogFragment.getClass().getName();
    }

    private static String getTagPrefix(FragmentActivity fragmentActivity) {
        return fragmentActivity.getClass().getSimpleName();
    }

    public static void showDialog(FragmentActivity fragmentActivity,
                                  DialogFragment dialogFragment) {
        showDialog(getFragmentManager(fragmentActivity),
                getTagPrefix(fragmentActivity),
                dialogFragment);
    }

    /**
     * Dismissal goes through the dialog's own manager, so this behaves like the one-argument
     * overload.
     */
    public static void dismissDialog(FragmentActivity fragmentActivity
            , @NonNull DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    /**
     * Child manager, so dialogs shown from a fragment are tracked apart from those of its activity
     * and carry a different tag prefix.
     */
    private static FragmentManager getFragmentManager(@NonNull Fragment fragment) {
        return fragment.getChildFragmentManager();
    }

    /**
     * The tag is keyed on the builder's class, not on the class of the dialog it builds, so it
     * differs from the tag the DialogFragment overload would give that same dialog.
     */
    private static String getTag(String prefix,
                                 BaseCustomLayoutDialogFragment.Builder builder) {
        return prefix + "_" + builder.getClass().getName();
    }

    private static String getTagPrefix(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public static void showDialog(Fragment fragment,
                                  DialogFragment dialogFragment) {
        showDialog(getFragmentManager(fragment),
                getTagPrefix(fragment),
                dialogFragment);
    }

    public static void showDialog(FragmentActivity fragmentActivity,
                                  BaseCustomLayoutDialogFragment.Builder builder) {
        showDialog(getFragmentManager(fragmentActivity),
                getTagPrefix(fragmentActivity),
                builder);
    }

    public static void showDialog(Fragment fragment,
                                  BaseCustomLayoutDialogFragment.Builder builder) {
        showDialog(getFragmentManager(fragment),
                getTagPrefix(fragment),
                builder);
    }

    private static void showDialog(@NonNull FragmentManager fragmentManager,
                                   String fragmentTagPrefix,
                                   DialogFragment dialogFragment) {
        String tag = getTag(
                fragmentTagPrefix,
                dialogFragment);
        Fragment existingDialog = fragmentManager.findFragmentByTag(tag);

        // Skipping when the tag is found keeps repeated calls from stacking copies of the same
        // dialog class on this host.
        if (existingDialog == null) dialogFragment.show(fragmentManager, tag);
    }

    private static void showDialog(@NonNull FragmentManager fragmentManager,
                                   String fragmentTagPrefix,
                                   BaseCustomLayoutDialogFragment.Builder builder) {
        String tag = getTag(
                fragmentTagPrefix,
                builder);
        Fragment existingDialog = fragmentManager.findFragmentByTag(tag);

        if (existingDialog == null) {
            // The builder runs only after the lookup misses, so nothing is built while a matching
            // dialog is present; a null from build() shows nothing.
            DialogFragment dialogFragment = builder.build();
            if (dialogFragment != null) dialogFragment.show(fragmentManager, tag);
        }
    }
}
