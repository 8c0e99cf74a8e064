package net.caldalor.mframework.interfaces.adapter;

import java.util.List;

import net.caldalor.mframework.base.adapter.recycler.entity.Section;
import net.caldalor.mframework.base.adapter.recycler.entity.SubSection;
import net.minidev.json.JSONArray;

/**
 * Adds SubSection overloads next to the section-only ones, so a listener must implement both forms
 * of each hook.
 */
public interface BaseSectionedAdapterDataListenerV2 {

    /**
     * The list order of the sections returned here is the order they are meant to appear in.
     */
    public List<Section> getOrderedSections();

    /**
     * When this method is called the child classes can process the data and add new data
     * at the beginning or at the end of the list
     *
     * @param response    Object
     * @param section Section
     * @param subSection SubSection
     * @param refresh     boolean - Is the process refresh or load-more
     * @param params      Object... used values
     * @return JSONArray of processed data
     */
    public JSONArray processData(Object response, Section section, SubSection subSection, boolean refresh, Object... params);

    /**
     * When this method is called the child classes can process the data and add new data
     * at the beginning or at the end of the list
     *
     * @param response Object
     * @param section Section
     * @param refresh  boolean - Is the process refresh or load-more
     * @param params   Object... used values
     * @return JSONArray of processed data
     */
    public JSONArray processData(Object response, Section section, boolean refresh, Object... params);

    /**
     * Use this method to prepare the response object before it is processed
     * @param response Object
     * @param section Section
     * @param subSection SubSection
     * @param refresh boolean
     * @param params Object...
     */
    public void preProcessData(Object response, Section section, SubSection subSection, boolean refresh, Object... params);

    /**
     * Use this method to prepare the response object before it is processed
     * @param response Object
     * @param section Section
     * @param refresh boolean
     * @param params Object...
     */
    public void preProcessData(Object response, Section section, boolean refresh, Object... params);

    /**
     * Use this method to make checks and take actions after the data is processed
     *
     * @param section Section
     * @param subSection SubSection
     * @param refresh boolean
     * @param params Object...
     */
    public void postProcessData(Section section, SubSection subSection, boolean refresh, Object... params);

    /**
     * Use this method to make checks and take actions after the data is processed
     * @param section Section
     * @param refresh boolean
     * @param params Object...
     */
    public void postProcessData(Section section, boolean refresh, Object... params);

    /**
     * Combines the per-section and per-subsection results into one data set; implementations own
     * that merge order.
     */
    public void mergeSectionedData();
}
