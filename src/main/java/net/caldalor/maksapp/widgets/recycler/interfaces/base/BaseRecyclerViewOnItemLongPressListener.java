/*
 * Base for recycler long-press listeners: it reports long press as enabled, returns true from
 * chekForHasAdapterView, and leaves the press callback to subclasses.
 */
package net.caldalor.maksapp.widgets.recycler.interfaces.base;

import net.caldalor.mframework.widget.recycler.RecyclerTouchProcessor;

public abstract class BaseRecyclerViewOnItemLongPressListener implements RecyclerTouchProcessor.LongPressListener {

    @Override
    public boolean isLongPressEnabled() {
        return true;
    }

    @Override
    public boolean chekForHasAdapterView() {
        return true;
    }
}
