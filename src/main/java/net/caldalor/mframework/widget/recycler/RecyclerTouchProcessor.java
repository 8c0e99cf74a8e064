package net.caldalor.mframework.widget.recycler;

import net.caldalor.mframework.base.adapter.recycler.entity.Section;

/**
 * The touch contracts of a RecyclerView's items: single tap, double tap and long press calls that
 * carry the item's view type, enabled state, Section, adapter position and data.
 */
public class RecyclerTouchProcessor {

    public interface SingleTapUpListener {
        boolean isSingleTapEnabled();

        /**
         * True: touches outside every item are not reported.
         */
        boolean chekForHasAdapterView();

        void onSingleTapUp(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics,
                           int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);
    }

    public interface DoubleTapUpListener {
        boolean isDoubleTapEnabled();

        boolean chekForHasAdapterView();

        void onDoubleTapUp(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics,
                           int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);
    }

    public interface LongPressListener {
        boolean isLongPressEnabled();

        boolean chekForHasAdapterView();

        void onLongPress(int viewType, boolean isEnabled, Section selectedSectionToUseForAnalytics,
                         int selectedAdapterPositionToUseForAnalytics, Object selectedObjectToUseForAnalytics);
    }
}
