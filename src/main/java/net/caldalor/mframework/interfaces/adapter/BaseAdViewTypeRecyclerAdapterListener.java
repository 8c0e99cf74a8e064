package net.caldalor.mframework.interfaces.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface to be used with BaseAdViewTypeRecyclerAdapter

 * Child classes to implement this interface will need to override the onCreateAdViewHolder() and onBindAdViewHolder()
 * methods of this interface to be able to populate the views with appropriate data
 * @param <T>, RecyclerView.ViewHolder defines which ViewHolder you want to return from onCreateAdViewHolder()
 * method
 */
public interface BaseAdViewTypeRecyclerAdapterListener <T extends RecyclerView.ViewHolder> {

	/**
	 * A parameterized method to override
	 *
	 * Override this method to define which view class will be used for this position
	 * reference viewType to decide based on position which view to use
	 * @param parent ViewGroup
	 * @param viewType int
	 * @param itemViewType String
	 * @return RecyclerView.ViewHolder object
	 */
	public T onCreateAdViewHolder(@NonNull ViewGroup parent,
											  int viewType, String itemViewType);

	/**
	 * A parameterized method to override
	 *
	 * Override this method to define how data will be populated in views
	 * reference viewType to decide based on position which view to use
	 * @param holder RecyclerView.ViewHolder
	 * @param position int
	 */
	public void onBindAdViewHolder(@NonNull RecyclerView.ViewHolder holder,
								   int position);
}
