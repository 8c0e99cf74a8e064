/*
 * Splits the recycler items into sections and keeps the inherited flat data list as their
 * concatenation. Each section's JsonList is stored in a SparseArray under the section's key. Each
 * change made through setSectionedData, addSectionData, insertSectionData or removeSectionData
 * rebuilds the flat list in the order given by getOrderedSections. Input goes through
 * section-aware preProcessData, processData and postProcessData hooks, and the section-less
 * setData and addData route to the section at index 0.
 */
package net.caldalor.mframework.base.adapter.recycler;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import json.JsonList;
import model.Section;

import java.util.Collections;
import java.util.List;

public abstract class BaseSectionRecyclerAdapter<T extends RecyclerView.ViewHolder> extends BaseJsonRecyclerAdapter<T> {

    /**
     * Fixed at construction from getOrderedSections. Both the merge order and the Integer lookups
     * use it.
     */
    protected List<Section> orderedSections;
    /**
     * Created lazily when the first section is stored. Its keys are section keys, not positions.
     */
    protected SparseArray<JsonList> sectionedData;

    public static final Integer SECTION_UNKOWN = 0;

    // Constructor
    public BaseSectionRecyclerAdapter(FragmentActivity fragmentActivity, Object... params) {
        super(fragmentActivity, params);

        // Assigned after the super constructor, so orderedSections is still null while
        // processAdapterParams runs from there.
        orderedSections = getOrderedSections();
    }

    public BaseSectionRecyclerAdapter(Fragment fragment, Object... params) {
        super(fragment, params);

        orderedSections = getOrderedSections();
    }

    // Data
    @Override
    public void processAdapterParams(Object... params) {
        // Override
    }

    @Override
    public void setData(Object inputData, Object... params) {
        // Routes to index 0, so only the section-aware hooks run on this path and the inherited
        // section-less hooks are not used.
        setData(inputData, SECTION_UNKOWN, params);
    }

    @Override
    public void addData(Object inputData, Object... params) {
        addData(inputData, SECTION_UNKOWN, params);
    }

    public void preProcessData(Object inputData, Section section, boolean isAddToData,Object... params) {
        // Override
    }

    public JsonList processData(Object inputData, Section section, boolean isAddToData, Object... params) {
        if (inputData instanceof JsonList) return (JsonList) inputData;
        else return null;
    }

    public void postProcessData(Section section, boolean isAdddToData, Object... params) {
        // Override
    }

    /**
     * The Integer is a position in orderedSections, not a section key. An index outside the list
     * gives a null section, which fails wherever its key is read, as in setSectionedData.
     */
    public void setData(Object inputData, Integer section, Object... params) {
        setData(inputData, getSectionAtIndex(section), params);
    }

    public void setData(Object inputData, Section section, Object... params) {
        preProcessData(inputData, section, false, params);
        JsonList sectionData = processData(inputData, section, false, params);
        // A null result leaves the section's existing data in place, unlike the inherited setData,
        // which stores null.
        if (sectionData != null) setSectionedData(section, sectionData);
        postProcessData(section, false, params);
    }

    public void addData(Object inputData, Integer section, Object... params) {
        addData(inputData, getSectionAtIndex(section), params);
    }

    public void addData(Object inputData, Section section, Object... params) {
        preProcessData(inputData, section, true, params);
        JsonList sectionData = processData(inputData, section, true, params);
        if (sectionData != null) addSectionData(section, sectionData);
        postProcessData(section, true, params);
    }

    /**
     * Only the keys of the ordered sections are removed, with a re-merge after each one. The flat
     * list ends null when no other keys were stored, and empty otherwise.
     */
    public void clearAllSectionedData() {
        // Let's delete older data
        for (Section section : orderedSections) {
            removeSectionData(section);
        }
    }

    // Section
    public List<Section> getOrderedSections() {
        // The default layout is a single section with key 0. It is read once per constructor.
        return Collections.singletonList(new Section.SectionBuilder(SECTION_UNKOWN).build());
    }

    /**
     * An out-of-range index returns null rather than throwing.
     */
    public Section getSectionAtIndex(int index) {
        return (index >= 0 && index < orderedSections.size()) ? orderedSections.get(index) : null;
    }

    public void setSectionData(Integer sectionKey, JsonList sectionData) {
        setSectionedData(getSectionAtIndex(sectionKey), sectionData);
    }

    public void addSectionData(Integer sectionKey, JsonList sectionData) {
        addSectionData(getSectionAtIndex(sectionKey), sectionData);
    }

    /**
     * An existing section list is extended in place, so the list object passed to an earlier set
     * call grows too. With no existing list, the given list becomes the section's data.
     */
    public void addSectionData(Section section, JsonList sectionData) {
        if (sectionedData != null) {
            JsonList existingSectionData = getSectionData(section);

            if (existingSectionData != null) {
                existingSectionData.addAll(sectionData);
                mergeSectionedData();

                return;
            }
        }

        setSectionedData(section, sectionData);
    }

    public JsonList getSectionData(Integer sectionKey) {
        return getSectionData(getSectionAtIndex(sectionKey));
    }

    /**
     * section must not be null, because its key is read whenever sectionedData exists.
     */
    public JsonList getSectionData(Section section) {
        if (sectionedData != null) return sectionedData.get(section.getKey());

        return null;
    }

    public Object getItemDataWithinSection(Integer sectionKey, int position) {
        return getItemDataWithinSection(getSectionAtIndex(sectionKey), position);
    }

    /**
     * position counts only within the section, not across the flat list.
     */
    public Object getItemDataWithinSection(Section section, int position) {
        JsonList sectionData = getSectionData(section);

        if (sectionData != null && !sectionData.isEmpty() && position >= 0 && position < sectionData.size()) return sectionData.get(position);
        else return null;
    }

    public void removeSectionData(Integer sectionKey) {
        removeSectionData(getSectionAtIndex(sectionKey));
    }

    public void removeSectionData(Section section) {
        if (sectionedData != null) sectionedData.remove(section.getKey());

        // The merge runs even when nothing was stored, which leaves the flat list null.
        mergeSectionedData();
    }

    public void insertSectionData(Integer sectionKey, Integer insertIndex, Object insertData) {
        insertSectionData(getSectionAtIndex(sectionKey), insertIndex, insertData);
    }

    /**
     * When the section already has data, insertIndex must lie between 0 and the section size
     * inclusive, where size appends; any other index changes nothing. Without existing data, the
     * index is ignored and the item starts a new list.
     */
    public void insertSectionData(Section section, Integer insertIndex, Object insertData) {
        if (sectionedData != null) {
            JsonList sectionData = getSectionData(section);

            // Do we already have the data?
            if (sectionData != null) {
                // If so we need to check whether index is legitimate
                if (insertIndex >= 0 && insertIndex <= sectionData.size()) {
                    sectionData.add(insertIndex, insertData);
                    mergeSectionedData();
                }

                return;
            }
        }

        // If not we need to set new data if possible
        JsonList insertDataList;

        // A JsonList argument becomes the section's list itself rather than a single nested item.
        if (insertData instanceof JsonList) insertDataList = (JsonList) insertData;
        else {
            insertDataList = new JsonList();
            insertDataList.add(insertData);
        }

        setSectionedData(section, insertDataList);
    }

    public void setSectionedData(Section section, JsonList sectionData) {
        if (sectionedData == null) sectionedData = new SparseArray<>();
        sectionedData.put(section.getKey(), sectionData);

        mergeSectionedData();
    }

    /**
     * Example: ordered sections with keys 1 and 2, holding 2 and 3 items, give a flat list of 5
     * with key 1's items first. Stored keys missing from orderedSections are kept but never shown.
     */
    public void mergeSectionedData() {

        if (sectionedData != null && sectionedData.size() > 0) {

            JsonList mergedData = new JsonList();

            // Let's merge new data
            for (Section section : orderedSections) {
                JsonList sectionData = getSectionData(section);

                if (sectionData != null) mergedData.appendAll(sectionData);
            }

            // A new list is built on each merge, so a reference taken earlier from getData does
            // not see later changes.
            data = mergedData;
        }
        else data = null;
    }
}
