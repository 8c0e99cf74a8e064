package net.caldalor.mframework.interfaces.widget.selectortabbar;

import net.caldalor.mframework.widget.SelectorTabbar;

/**
 * Only affects the dialog's default layout; the tabbar instance and position let each item have
 * its own dialog title and icon.
 */
public interface SelectorTabbarVisualListener {

	/**
	 * Override this method to define title to be shown for SelectorDialogFragment
	 * This string will be shown at top of dialog if default layout is used
	 * @param mSelectorTabbar SelectorTabbar instance
	 * @param position int
	 * @return String text for dialog/window
	 */
    public String selectorTabbarItemSelectorDialogTitleText(SelectorTabbar mSelectorTabbar, int position);

    /**
     * Override this method to define title icon to be shown for SelectorDialogFragment
     * This drawable will be shown at top of dialog if default layout is used
     * @param mSelectorTabbar SelectorTabbar instance
     * @param position int
     * @return int resource ID of drawable to be used as title icon
     */
    public int selectorTabbarItemSelectorDialogTitleIcon(SelectorTabbar mSelectorTabbar, int position);
}
