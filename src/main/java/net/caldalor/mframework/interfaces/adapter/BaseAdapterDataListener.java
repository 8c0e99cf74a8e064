package net.caldalor.mframework.interfaces.adapter;

import net.minidev.json.JSONArray;

public interface BaseAdapterDataListener {
    /**
     * When this method is called the child classes can process the data and add new data
     * at the beginning or at the end of the list
     *
     * @param response Object
     * @param refresh boolean - Is the process refresh or load-more
     * @param params Object... used values
     * @return JSONArray of processed data
     */
    public JSONArray processData(Object response, boolean refresh, Object... params);

    /**
     * Paired with processData; receives the same response, refresh flag and params, for
     * preparation work.
     */
    public void preProcessData(Object response, boolean refresh, Object... params);

    /**
     * Paired with processData; gets no response, only the refresh flag and params.
     */
    public void postProcessData(boolean refresh, Object... params);

    /**
     * Processes the parameters passed to the adapter
     */
    public void processAdapterParams(Object... params);

}
