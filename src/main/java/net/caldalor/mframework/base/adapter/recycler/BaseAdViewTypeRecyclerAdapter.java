/*
 * Adds ad item view types on top of the header-aware recycler adapter. After every setData or
 * addData, the list from getAdViewTypes is written into the inherited itemViewTypes map from view
 * type 32 upward, after the header chain has registered its own types. View holder creation checks
 * for an ad type first and otherwise defers to the header chain. Binding runs the inherited
 * binding and then the ad hook at ad positions. Ads are placed into section data through
 * insertSectionData.
 */
package net.caldalor.mframework.base.adapter.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.Section;

public abstract class BaseAdViewTypeRecyclerAdapter<T extends RecyclerView.ViewHolder> extends BaseHeaderViewTypeRecyclerAdapter<T>{

    protected static final String PREFIX_AD_ITEM_VIEW_TYPE = "AD_";
    /**
     * Ad view types are numbered from this offset, so two ad types become 32 and 33, while header
     * types start at 16.
     */
    protected static final int AD_ITEM_VIEW_TYPE_OFFSET = 32;

    // Constructor
    public BaseAdViewTypeRecyclerAdapter(FragmentActivity fragmentActivity, Object... params) {
        super(fragmentActivity, params);
    }

    public BaseAdViewTypeRecyclerAdapter(Fragment fragment, Object... params) {
        super(fragment, params);
    }

    // Data
    @Override
    public void setData(Object inputData, Integer sectionKey, Object... params) {
        // super.setData runs first, so header types are registered before the ad types are added
        // to the same map.
        super.setData(inputData, sectionKey, params);
        
        fetchAdViewTypes();
    }

    @Override
    public void addData(Object inputData, Integer sectionKey, Object... params) {
        super.addData(inputData, sectionKey, params);

        fetchAdViewTypes();
    }

    // Ad
    @Override
    public List<String> getAdViewTypes() {
        // With the default null list, no ad view types are registered.
        return null;
    }

    /**
     * Entry i of the list is registered as view type i + 32. A null list registers nothing.
     */
    private void fetchAdViewTypes() {
        List<String> availableAdViewTypes = getAdViewTypes();

        if (availableAdViewTypes != null) {
            for (int i = 0; i < availableAdViewTypes.size(); i++) {
                itemViewTypes.put(i + AD_ITEM_VIEW_TYPE_OFFSET, availableAdViewTypes.get(i));
            }
        }
    }

    public boolean isAdViewTypeWithViewType(int viewType) {
        return isViewTypeWithViewType(viewType, PREFIX_AD_ITEM_VIEW_TYPE);
    }

    public boolean isAdViewTypeWithPosition(int adapterPosition) {
        return isViewTypeWithPosition(adapterPosition, PREFIX_AD_ITEM_VIEW_TYPE);
    }

    public boolean isAdViewTypeWithinSection(Section section, int position) {
        return isViewTypeWithinSection(section, position, PREFIX_AD_ITEM_VIEW_TYPE);
    }

    public boolean isAdViewTypeWithinSection(Integer sectionKey, int position) {
        return isAdViewTypeWithinSection(getSectionAtIndex(sectionKey), position);
    }

    /**
     * Counts ad positions from 0 through adapterPosition inclusive and subtracts them. Example:
     * with ads at 1 and 3, position 4 gives 4 - 2 = 2.
     */
    public int countWithOutAdView(int adapterPosition) {

        int validPosition = adapterPosition;

        for (int i = 0; i <= adapterPosition; i++) {
            if (isAdViewTypeWithPosition(i)) validPosition--;
        }

        return validPosition;
    }

    /**
     * The ad model joins the section's item list like any other item, and a successful insert
     * re-merges the flat list. The Integer picks a section by its index in the ordered sections.
     */
    public void insertAd(Object adModel, Integer section, Integer index) {
        insertSectionData(section, index, adModel);
    }

    public void insertAd(Object adModel, Section section, Integer index) {
        insertSectionData(section, index, adModel);
    }

    // Ad view holder
    public T onCreateAdViewHolder(@NonNull ViewGroup parent, int viewType, String itemViewType) {
        return null;
    }

    public void onBindAdViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}

    @Override
    @NonNull
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad types are tested before the header chain sees the view type, and onCreateAdViewHolder
        // receives the type's registered name. Its default returns null, so a subclass that
        // registers ad types overrides it.
        if (isAdViewTypeWithViewType(viewType))
            return onCreateAdViewHolder(parent, viewType, getItemViewTypeStringWithViewType(viewType));

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        // The inherited binding runs for every position first; the ad hook then runs as an extra
        // step, only at ad positions.
        super.onBindViewHolder(holder, position);

        if (isAdViewTypeWithPosition(position)) onBindAdViewHolder(holder, position);
    }
}
