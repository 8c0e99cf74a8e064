package net.caldalor.mframework.base.adapter.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import net.minidev.json.JSONArray;

/**
 * Pager adapter over a JSONArray. Subclasses shape the input through the pre, process and post
 * hooks, which run in that order on every set or add.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    protected JSONArray data;

    // Constructor
    public BaseFragmentPagerAdapter(FragmentManager fm, Object inputData, Object... params) {
        super(fm);

        // Hooks run from this constructor, before any subclass field initialisers have run.
        processAdapterParams(params);
        setData(inputData, params);
    }

    // Data
    public void processAdapterParams(Object... params) {
        // Override
    }

    public void preProcessData(Object inputData, boolean isAddToData, Object... params) {
        // Override
    }

    public JSONArray processData(Object inputData, boolean isAddToData, Object... params) {
        // The default keeps the input only when it is already a JSONArray. Any other input,
        // including null, leaves no data.
        if (inputData instanceof JSONArray) return (JSONArray) inputData;
        else return null;
    }

    public void postProcessData(boolean isAdddToData, Object... params) {
        // Override
    }

    public void setData(Object inputData, Object... params) {
        preProcessData(inputData, false, params);
        data = processData(inputData, false, params);
        postProcessData(false, params);
    }

    public void addData(Object inputData, Object... params) {
        // With no list yet there is nothing to append to, so the first add falls back to a full
        // set.
        if (data != null) {
            preProcessData(inputData, true, params);
            data.addAll(processData(inputData, true, params));
            postProcessData(true, params);
        }
        else setData(inputData, params);
    }

    public void clearData() { data = null; }

    // Adapter data handling
    @Override
    public int getCount() {
        // No data means zero pages.
        return data != null ? data.size() : 0;
    }

    public Object getData() {
        return data;
    }

    public Object getItemData(int position) {
        if (data != null && position >= 0 && position < getCount()) return data.get(position);
        else return null;
    }
}
