package net.caldalor.mframework.interfaces.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface BaseRowViewRecyclerAdapterListener {
	
	/**
	 * Return false to keep a single background for rows of this holder class. Both colour methods
	 * take the holder class and position to choose a colour.
	 */
	public boolean alternateBackgroundColors(Class<? extends RecyclerView.ViewHolder> viewHolderClass);

	/**
	 * Helper method to decide the background color of the row

	 * @param viewHolderClass Class which extends RecyclerView.ViewHolder
	 * @param position int position
	 * @return int color resource 
	 */
    public int firstAlternatingBackgroundColor(Class<? extends RecyclerView.ViewHolder> viewHolderClass, int position);
	
	/**
	 * Helper method to decide the background color of the row

	 * @param viewHolderClass Class which extends RecyclerView.ViewHolder
	 * @param position int position
	 * @return int color resource 
	 */
    public int secondAlternatingBackgroundColor(Class<? extends RecyclerView.ViewHolder >viewHolderClass, int position);	
}
