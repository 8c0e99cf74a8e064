package net.caldalor.mframework.interfaces.adapter;

/**
 * Interface to be used with BaseSelectionRecyclerAdapter
 */
public interface BaseSelectionRecyclerAdapterListener {
    /**
     * Override this to implement selection feature in recycler view.
     * Override this method and return true to give the ability to select item on user Long-Click
     * Override this method and return false to deactivate selection process
     * @return boolean, true is selection will be allowed, false if not
     */
    public boolean isSelectionEnabled();
}
