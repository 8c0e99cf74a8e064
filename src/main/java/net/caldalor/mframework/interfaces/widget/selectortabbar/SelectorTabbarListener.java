package net.caldalor.mframework.interfaces.widget.selectortabbar;

import net.caldalor.mframework.widget.SelectorTabbar;
import net.minidev.json.JSONArray;

/**
 * Data source for SelectorTabbar. Every method receives the tabbar instance, so one listener can
 * serve several tabbars by branching on it. The value and title keys name fields in the objects of
 * the array from selectorTabbarItemData, so they must exist in that data for the same position.
 */
public interface SelectorTabbarListener {

	/**
	 * Method to let SelectorTabbar know the total number of items available
	 * base class gets the total number from size of array you get back from selectorTabbarItemData() method
	 * @param mSelectorTabbar SelectorTabbar instance
	 * @return int, the total number of items
	 */
    public int numberOfSelectorTabbarItems(SelectorTabbar mSelectorTabbar);

    /**
     * Family of abstract methods to be implemented by child class in order to have complete SelectorTabbar item
     * The base class calls all family methods with appropriate position and adapter instances
     * @param mSelectorTabbar SelectorTabbar instance
     * @param position int position of item in question
     * @return JSONArray data which be used for item
     */
    public JSONArray selectorTabbarItemData(SelectorTabbar mSelectorTabbar, int position);

    /**
     * Override in child class to return String value key of data in JSONObject for given position
     * @param mSelectorTabbar SelectorTabbar instance
     * @param position int position of item in question
     * @return String to be used as key value in case user chooses that item
     */
    public String selectorTabbarItemValueKey(SelectorTabbar mSelectorTabbar, int position);

    /**
     * Override in child class to return String title/text key of data in JSONObject for given position
     * @param mSelectorTabbar SelectorTabbar instance
     * @param position int position of item in question
     * @return String to be used as title text in case user chooses that item
     */
    public String selectorTabbarItemTitleTextKey(SelectorTabbar mSelectorTabbar, int position);

    /**
     * Override this method to let SelectorTabbar know about which item is preselected
     * @param mSelectorTabbar SelectorTabbar instance
     * @param position int position of item in question
     * @return int, position of selected item for the tabbar
     */
    public int selectorTabbarItemPreSelectedPosition(SelectorTabbar mSelectorTabbar, int position);

    /**
     * Override this to handle the event on user selection
     * @param mSelectorTabbar SelectorTabbar instance
     * @param position int position of item in question
     */
    public void selectorTabbarSelectionChanged(SelectorTabbar mSelectorTabbar, int position);
}
