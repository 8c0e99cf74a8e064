/*
 * Registers header item view types and routes view holder creation and binding for them. After
 * every setData or addData, the list from getHeaderViewTypes is written into the inherited
 * itemViewTypes map starting at view type 16. A view type or position counts as a header when the
 * inherited lookups match it against the HEADER_ prefix. getAdViewTypes is redeclared abstract, so
 * a concrete subclass must supply it.
 */
package net.caldalor.mframework.base.adapter.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import model.Section;

public abstract class BaseHeaderViewTypeRecyclerAdapter<T extends RecyclerView.ViewHolder> extends BaseViewTypeRecyclerAdapter<T> {

    /**
     * Header entry i is registered as view type i + 16, so the two default headers take 16 and 17.
     */
    protected static final int HEADER_ITEM_VIEW_TYPE_OFFSET = 16;
    protected static final String PREFIX_HEADER_ITEM_VIEW_TYPE = "HEADER_";

    public static final String HEADER_0_VIEW_TYPE = "HEADER_0";
    public static final String HEADER_1_VIEW_TYPE = "HEADER_1";

    // Constructor
    public BaseHeaderViewTypeRecyclerAdapter(FragmentActivity fragmentActivity, Object... params) {
        super(fragmentActivity, params);
    }

    public BaseHeaderViewTypeRecyclerAdapter(Fragment fragment, Object... params) {
        super(fragment, params);
    }

    // Data
    @Override
    public void setData(Object inputData, Integer sectionKey, Object... params) {
        // Header types are refreshed only after the section data has been stored.
        super.setData(inputData, sectionKey, params);

        fetchHeaderViewTypes();
    }

    @Override
    public void addData(Object inputData, Integer sectionKey, Object... params) {
        super.addData(inputData, sectionKey, params);

        fetchHeaderViewTypes();
    }

    // Ad
    @Override
    public abstract List getAdViewTypes();

    // Header
    @Override
    public List<String> getHeaderViewTypes() {
        // Both default names start with HEADER_, the prefix the header checks below pass to the
        // inherited lookups.
        return Arrays.asList(HEADER_0_VIEW_TYPE, HEADER_1_VIEW_TYPE);
    }

    /**
     * A null list registers nothing. The header checks look the registered names up with the
     * HEADER_ prefix.
     */
    private void fetchHeaderViewTypes() {
        List<String> availableHeaderViewTypes = getHeaderViewTypes();

        if (availableHeaderViewTypes != null) {
            for (int i = 0; i < availableHeaderViewTypes.size(); i++) {
                itemViewTypes.put(i + HEADER_ITEM_VIEW_TYPE_OFFSET, availableHeaderViewTypes.get(i));
            }
        }
    }

    public boolean isHeaderViewTypeWithViewType(int viewType) {
        return isViewTypeWithViewType(viewType, PREFIX_HEADER_ITEM_VIEW_TYPE);
    }

    public boolean isHeaderViewTypeWithPosition(int adapterPosition) {
        return isViewTypeWithPosition(adapterPosition, PREFIX_HEADER_ITEM_VIEW_TYPE);
    }

    public boolean isHeaderViewTypeWithinSection(Section section, int position) {
        return isViewTypeWithinSection(section, position, PREFIX_HEADER_ITEM_VIEW_TYPE);
    }

    public boolean isHeaderViewWithinSection(Integer sectionKey, int position) {
        return isHeaderViewTypeWithinSection(getSectionAtIndex(sectionKey), position);
    }

    /**
     * Subtracts header positions from 0 through adapterPosition inclusive. Example: with headers
     * at 0 and 1, position 5 gives 3.
     */
    public int countWithOutHeaderView(int adapterPosition) {

        int validPosition = adapterPosition;

        for (int i = 0; i <= adapterPosition; i++) {
            if (isHeaderViewTypeWithPosition(i)) validPosition--;
        }

        return validPosition;
    }

    // Header view holder
    public T onCreateHeaderViewHolder(@NonNull ViewGroup parent, int viewType, String itemViewType) {
        return null;
    }

    public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}

    @Override
    @NonNull
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header types are created by onCreateHeaderViewHolder with the type's registered name.
        // Its default returns null, so a subclass that registers headers overrides it. Other types
        // go on to the base view-type adapter.
        if (isHeaderViewTypeWithViewType(viewType)) return onCreateHeaderViewHolder(parent, viewType, getItemViewTypeStringWithViewType(viewType));

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        // Header binding is an extra step after the inherited binding, only at header positions.
        super.onBindViewHolder(holder, position);

        if (isHeaderViewTypeWithPosition(position)) onBindHeaderViewHolder(holder, position);
    }
}
