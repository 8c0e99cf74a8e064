package net.caldalor.mframework.interfaces.adapter;

import java.util.List;

/**
 * Interface to be used with BaseItemViewTypeRecyclerAdapter
 */
public interface BaseItemViewTypeRecyclerAdapterListener {

	/**
	 * Override this to return list of item view types
	 * @return List<String> which will be used to decide which ViewHolder to use
	 * on onCreateViewHolder() method
	 */
    public List<String> getItemViewTypes();

    /**
     * Override this to return list of header view types
     * @return List<String> which will be used to decide which ViewHolder to use
     * on onCreateViewHolder() method
     */
    public List<String> getHeaderViewTypes();

    /**
     * Override this to return list of ad view types
     * @return List<String> which will be used to decide which ViewHolder to use
     * on onCreateViewHolder() method
     */
    public List<String> getAdViewTypes();
}
