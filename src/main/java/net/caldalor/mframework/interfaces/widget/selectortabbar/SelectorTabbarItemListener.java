package net.caldalor.mframework.interfaces.widget.selectortabbar;

/**
 * Paired callbacks: each start should be matched by a finish, or the loading state stays on.
 */
public interface SelectorTabbarItemListener {

	/**
	 * Method, which will be called if any of the item in SelectorTabbar starts loading
	 * This method is called if startAsyncLoading() method from class SelectorTabbarItem is called
	 */
    public void selectorTabbarItemStartLoading();

    /**
     * Method, which will be called when async loading is finished from a SelectorTabbarItem
     * This method is triggered if finishAsyncLoading() method of class SelectorTabbarItem is called
     */
    public void selectorTabbarItemFinishedLoading();
}
