/*
 * Treats header and ad items together as predefined views and answers the same questions for both
 * kinds at once: by view type, by adapter position and by position within a section.
 */
package net.caldalor.mframework.base.adapter.recycler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import model.Section;

public abstract class BasePreDefinedViewRecyclerAdapter<T extends RecyclerView.ViewHolder> extends BaseAdViewTypeRecyclerAdapter<T> {

    // Constructor
    public BasePreDefinedViewRecyclerAdapter(FragmentActivity fragmentActivity, Object... params) {
        super(fragmentActivity, params);
    }

    public BasePreDefinedViewRecyclerAdapter(Fragment fragment, Object... params) {
        super(fragment, params);
    }

    // Pre defined view
    public boolean isPreDefinedViewWithViewType(int viewType) {
        return isHeaderViewTypeWithViewType(viewType) || isAdViewTypeWithViewType(viewType);
    }

    public boolean isPreDefinedViewWithViewPosition(int adapterPosition) {
        return isHeaderViewTypeWithPosition(adapterPosition) || isAdViewTypeWithPosition(adapterPosition);
    }

    public boolean isPreDefinedViewWithViewPosition(Section section, int position) {
        return isHeaderViewTypeWithinSection(section, position) || isAdViewTypeWithinSection(section, position);
    }

    /**
     * sectionKey is used as an index into the ordered sections, the same way getSectionAtIndex
     * uses it.
     */
    public boolean isPreDefinedViewWithViewPosition(Integer sectionKey, int position) {
        return isPreDefinedViewWithViewPosition(getSectionAtIndex(sectionKey), position);
    }

    /**
     * Subtracts every header or ad position from 0 through adapterPosition inclusive. Example: a
     * header at 0 and an ad at 3 turn position 5 into 3.
     */
    public int countWithOutPreDefinedView(int adapterPosition) {

        int validPosition = adapterPosition;

        for (int i = 0; i <= adapterPosition; i++) {
            if (isPreDefinedViewWithViewPosition(i)) validPosition--;
        }

        return validPosition;
    }
}
