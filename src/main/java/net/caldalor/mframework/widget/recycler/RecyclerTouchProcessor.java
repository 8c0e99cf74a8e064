package net.caldalor.mframework.widget.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.caldalor.mframework.base.adapter.recycler.entity.Section;

/**
 * Turns touches on a RecyclerView's items into single tap, double tap and long press calls that
 * carry the item's view type, enabled state, Section, adapter position and data. It watches the
 * touches and never takes them from the list.
 */
public class RecyclerTouchProcessor implements RecyclerView.OnItemTouchListener {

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

    /**
     * Implemented by an adapter whose items belong to sections; other adapters give no Section
     * and no data.
     */
    public interface SectionedItemSource {
        Section getSectionAtAdapterPosition(int position);

        Object getItemAtAdapterPosition(int position);
    }

    private enum Gesture {SINGLE_TAP, DOUBLE_TAP, LONG_PRESS}

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    private final SingleTapUpListener singleTapUpListener;
    private final DoubleTapUpListener doubleTapUpListener;
    private final LongPressListener longPressListener;

    /**
     * Any listener may be null. The processor adds itself to the RecyclerView's touch listeners.
     */
    public RecyclerTouchProcessor(Context context, @NonNull RecyclerView recyclerView, @Nullable SingleTapUpListener singleTapUpListener,
                                  @Nullable DoubleTapUpListener doubleTapUpListener, @Nullable LongPressListener longPressListener) {
        this.recyclerView = recyclerView;
        this.singleTapUpListener = singleTapUpListener;
        this.doubleTapUpListener = doubleTapUpListener;
        this.longPressListener = longPressListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return process(Gesture.SINGLE_TAP, e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return e.getActionMasked() == MotionEvent.ACTION_UP && process(Gesture.DOUBLE_TAP, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                process(Gesture.LONG_PRESS, e);
            }
        });
        recyclerView.addOnItemTouchListener(this);
    }

    private boolean process(Gesture gesture, MotionEvent e) {
        boolean enabled;
        boolean needsItem;
        switch (gesture) {
            case SINGLE_TAP:
                enabled = singleTapUpListener != null && singleTapUpListener.isSingleTapEnabled();
                needsItem = enabled && singleTapUpListener.chekForHasAdapterView();
                break;
            case DOUBLE_TAP:
                enabled = doubleTapUpListener != null && doubleTapUpListener.isDoubleTapEnabled();
                needsItem = enabled && doubleTapUpListener.chekForHasAdapterView();
                break;
            default:
                enabled = longPressListener != null && longPressListener.isLongPressEnabled();
                needsItem = enabled && longPressListener.chekForHasAdapterView();
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        int position = child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
        if (!enabled || (needsItem && position == RecyclerView.NO_POSITION)) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int viewType = position != RecyclerView.NO_POSITION && adapter != null ? adapter.getItemViewType(position) : RecyclerView.INVALID_TYPE;
        boolean isEnabled = child != null && child.isEnabled();
        Section section = null;
        Object item = null;
        if (position != RecyclerView.NO_POSITION && adapter instanceof SectionedItemSource) {
            section = ((SectionedItemSource) adapter).getSectionAtAdapterPosition(position);
            item = ((SectionedItemSource) adapter).getItemAtAdapterPosition(position);
        }
        switch (gesture) {
            case SINGLE_TAP:
                if (section != null && !section.isSingleTapUpEventsEnabled()) return false;
                singleTapUpListener.onSingleTapUp(viewType, isEnabled, section, position, item);
                break;
            case DOUBLE_TAP:
                if (section != null && !section.isDoubleTapUpEventsEnabled()) return false;
                doubleTapUpListener.onDoubleTapUp(viewType, isEnabled, section, position, item);
                break;
            default:
                if (section != null && !section.isLongPressEventsEnabled()) return false;
                longPressListener.onLongPress(viewType, isEnabled, section, position, item);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
