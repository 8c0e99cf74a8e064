/*
 * Asks for more items for a view type, given the current page number.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces;

public interface LoadMoreRecyclerViewListener {

    public void onLoadMore(int viewType, int currentPageNumber);
}
