/*
 * Lets a listing activity supply what its RecyclerView needs: the adapter, the layout manager, a
 * load-more switch, and the single-tap, double-tap and long-press item listeners. The adapter is
 * exposed both as a plain adapter and through a generic getter that returns it as a caller-chosen
 * adapter subtype.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemDoubleTapUpListener;
import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemLongPressListener;
import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemSingleTapUpListener;

public interface ListingActivityListener {

    /**
     * Returns the adapter as the base RecyclerView type, for callers that need no concrete
     * subtype.
     */
    RecyclerView.Adapter getRecyclerViewAdapter();

    <T extends RecyclerView.Adapter> T getRecyclerAdapterAs(Class<T> clazz);

    boolean isLoadMoreRecyclerViewEnabled();

    RecyclerView.LayoutManager getLayoutManager();

    BaseRecyclerViewOnItemDoubleTapUpListener getRecyclerViewOnItemDoubleTapUpListener();

    BaseRecyclerViewOnItemSingleTapUpListener getRecyclerViewOnItemSingleTapUpListener();

    BaseRecyclerViewOnItemLongPressListener getRecyclerViewOnLongPressListener();

}
