package net.caldalor.mframework.interfaces.adapter;

/**
 * Interface to be used with BasePaginationRecyclerAdapter
 */
public interface BasePaginationRecyclerAdapterListener {

	/**
	 * Override this to make pagination, which downloads new data when user scrolls
	 * down reacher 'PaginationSection' count away from bottom
	 * @return boolean
	 */
    public boolean isPaginationEnabled();

    /**
     * Override this to set how many items left to bottom of the list will trigger loading new page
     * @return Integer as number of entries
     */
    public Integer getPaginationSection();
}
