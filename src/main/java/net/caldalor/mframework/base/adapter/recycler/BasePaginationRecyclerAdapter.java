/*
 * Tracks the current page and the total page count of paginated input for one chosen section. The
 * values are read from each input during preProcessData, before the section data is processed and
 * stored, and are kept in two fields for callers. Pagination stays off until a subclass overrides
 * isPaginationEnabled.
 */
package net.caldalor.mframework.base.adapter.recycler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import model.Section;
import util.IntValueExtractor;

public abstract class BasePaginationRecyclerAdapter<T extends RecyclerView.ViewHolder> extends BaseFilterableRecyclerAdapter<T> {

    protected static final String CURRENT_PAGE_KEY = "page";
    protected static final String TOTAL_PAGES_KEY = "total_pages";
    protected static final int FIRST_PAGE = 1;

    /**
     * Both stay 0 until a matching input has been pre-processed.
     */
    protected int currentPage;
    protected int totalPages;

    // Constructor
    public BasePaginationRecyclerAdapter(FragmentActivity fragmentActivity, Object... params) {
        super(fragmentActivity, params);
    }

    public BasePaginationRecyclerAdapter(Fragment fragment, Object... params) {
        super(fragment, params);
    }

    // Data
    @Override
    public void preProcessData(Object inputData, Section section, boolean isAddToData, Object... params) {
        super.preProcessData(inputData, section, isAddToData, params);

        // Only input for the section whose key equals getPaginationSection updates the page
        // values. Other sections, or disabled pagination, leave the values as they were.
        if (isPaginationEnabled() && section.getKey().equals(getPaginationSection())) {
            currentPage = extractCurrentPage(inputData);
            totalPages = extractTotalPages(inputData);
        }
    }

    // Pagination
    public boolean isPaginationEnabled() { return false; }

    /**
     * Defaults to key 0, the key of the single section the base section adapter creates.
     */
    public Integer getPaginationSection() { return BaseSectionRecyclerAdapter.SECTION_UNKOWN; }

    public static int extractCurrentPage(Object inputData) {
        return IntValueExtractor.extract(CURRENT_PAGE_KEY, inputData);
    }

    /**
     * True only when the page value read from the input equals 1.
     */
    public static boolean isFirstPage(Object inputData) {
        return extractCurrentPage(inputData) == FIRST_PAGE;
    }

    public static int extractTotalPages(Object inputData) {
        return IntValueExtractor.extract(TOTAL_PAGES_KEY, inputData);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
