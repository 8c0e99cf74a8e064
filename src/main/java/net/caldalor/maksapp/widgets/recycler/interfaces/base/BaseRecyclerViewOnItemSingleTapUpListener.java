/*
 * Base for recycler single-tap listeners: it reports single tap as enabled, returns true from
 * chekForHasAdapterView, and leaves the tap callback to subclasses.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces.base;

import net.caldalor.mframework.widget.recycler.RecyclerTouchProcessor;

public abstract class BaseRecyclerViewOnItemSingleTapUpListener implements RecyclerTouchProcessor.SingleTapUpListener {

    @Override
    public boolean isSingleTapEnabled() {
        return true;
    }

    @Override
    public boolean chekForHasAdapterView() {
        return true;
    }
}
