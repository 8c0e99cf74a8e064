package net.caldalor.mframework.interfaces.adapter;

import java.util.List;

import net.caldalor.mframework.base.adapter.recycler.entity.Section;
import net.minidev.json.JSONArray;

public interface BaseSectionedAdapterDataListener {

    /**
     * The list order of the sections returned here is the order they are meant to appear in.
     */
    public List<Section> getOrderedSections();

    /**
     * When this method is called the child classes can process the data and add new data
     * at the beginning or at the end of the list
     *
     * @param response Object
     * @param section Section
     * @param refresh boolean - Is the process refresh or load-more
     * @param params Object... used values
     * @return JSONArray of processed data
     */
    public JSONArray processData(Object response, Section section, boolean refresh, Object... params);

    /**
     * Per-section counterpart of preProcessData; the section says which response this is.
     */
    public void preProcessData(Object response, Section section, boolean refresh, Object... params);

    public void postProcessData(Section section, boolean refresh, Object... params);

    /**
     * Combines the per-section results into one data set.
     */
    public void mergeSectionedData();
}
