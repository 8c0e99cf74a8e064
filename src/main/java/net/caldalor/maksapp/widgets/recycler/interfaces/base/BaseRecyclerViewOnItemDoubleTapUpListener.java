/*
 * Base for recycler double-tap listeners: it reports double tap as enabled, returns true from
 * chekForHasAdapterView, and leaves the tap callback to subclasses.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces.base;

import net.caldalor.mframework.widget.recycler.RecyclerTouchProcessor;

public abstract class BaseRecyclerViewOnItemDoubleTapUpListener implements RecyclerTouchProcessor.DoubleTapUpListener {

    @Override
    public boolean isDoubleTapEnabled() {
        return true;
    }

    @Override
    public boolean chekForHasAdapterView() {
        return true;
    }
}
