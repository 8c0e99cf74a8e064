/*
 * Declares add and remove hooks in matching pairs for three listener groups: temporary,
 * persistent, and show/hide.
 */
package net.caldalor.mframework.interfaces.fragment;

public interface FragmentListenersListener {
	
	public void addFragmentTemporaryListeners();
	public void addFragmentPersistantListeners();

	public void addFragmentShowHideListeners();
	
	public void removeFragmentTemporaryListeners();
	public void removeFragmentPersistantListeners();

	public void removeFragmentShowHideListeners();

}
