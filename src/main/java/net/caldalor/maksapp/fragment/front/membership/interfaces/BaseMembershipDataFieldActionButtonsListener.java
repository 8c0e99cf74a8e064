/*
 * Handles edit, cancel and save actions on a member profile data field. Each action method
 * receives the same three views: the LinearLayout of action buttons, the action button that was
 * pressed and the field's edit text.
 */
package net.caldalor.maksapp.fragment.front.membership.interfaces;

import android.view.View;
import android.widget.LinearLayout;

import net.caldalor.maksapp.widgets.button.MemberProfileDataFieldActionButton;
import net.caldalor.maksapp.widgets.edittext.MemberProfileDataFieldEditText;

public interface BaseMembershipDataFieldActionButtonsListener {
    /**
     * Maps an action string to the click listener for that action's button.
     */
    View.OnClickListener getDataFieldActionButtonOnClickListener(String action);

    /**
     * The edit, cancel and save methods take identical parameters and differ only in which action
     * they handle.
     */
    void dataFieldEditAction(LinearLayout fieldEditTextActionButtonsContainre, MemberProfileDataFieldActionButton fieldEditActionButton, MemberProfileDataFieldEditText fieldEditText);

    void dataFieldCancelAction(LinearLayout fieldEditTextActionButtonsContainre, MemberProfileDataFieldActionButton fieldEditActionButton, MemberProfileDataFieldEditText fieldEditText);

    void dataFieldSaveAction(LinearLayout fieldEditTextActionButtonsContainre, MemberProfileDataFieldActionButton fieldEditActionButton, MemberProfileDataFieldEditText fieldEditText);
}
