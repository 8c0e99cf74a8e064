/*
 * Contract for a layout resource id, view wiring and view invalidation.
 */
package net.caldalor.mframework.interfaces;

public interface ContentViewListener {
	
	public int getContentViewResId();	
	public void makeContentViewConnections();
	public void invalidateView();

}
