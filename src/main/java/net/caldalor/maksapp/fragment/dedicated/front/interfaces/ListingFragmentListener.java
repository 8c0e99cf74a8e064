/*
 * Supplies the RecyclerView parts that a listing fragment needs: adapter, layout manager,
 * load-more and swipe-refresh toggles, and long-press and single-tap listeners.
 */
package net.caldalor.maksapp.fragment.dedicated.front.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemLongPressListener;
import net.caldalor.maksapp.widgets.recycler.interfaces.base.BaseRecyclerViewOnItemSingleTapUpListener;

public interface ListingFragmentListener {
    /**
     * Returns the raw adapter type. getRecyclerAdapterAs instead takes a Class token and returns
     * T, so callers can ask for a concrete adapter type without a cast at the call site.
     */
    RecyclerView.Adapter getRecyclerViewAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    boolean isLoadMoreRecyclerViewEnabled();

    boolean isSwipeRefreshViewEnabled();

    <T extends RecyclerView.Adapter> T getRecyclerAdapterAs(Class<T> cls);

    BaseRecyclerViewOnItemLongPressListener getRecyclerViewOnLongPressListener();

    BaseRecyclerViewOnItemSingleTapUpListener getRecyclerViewOnItemSingleTapUpListener();
}
