/*
 * Single callback reporting a selected item by its integer position.
 */
package net.caldalor.mframework.interfaces.fragment.dialog;

public interface SelectorDialogFragmentListener{
	
	public void selectorDialogFragmentItemSelected(int position);
}
