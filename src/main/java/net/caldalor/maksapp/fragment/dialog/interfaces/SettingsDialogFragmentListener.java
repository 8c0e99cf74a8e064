/*
 * Reports a toggled setting, passed as an Object, together with its new on or off state.
 */
package net.caldalor.maksapp.fragment.dialog.interfaces;

public interface SettingsDialogFragmentListener {
    void onToggleSettingChanged(Object toggledSetting, boolean on);
}
