/*
 * Serves ViewPager pages from a JSONArray, with each page's root View also acting as the page key.
 * Data passes through the preProcessData, processData and postProcessData hooks on each setData
 * call, and processData decides what is stored. This class only matches, removes and counts pages.
 */
package net.caldalor.mframework.base.adapter.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import net.minidev.json.JSONArray;

/**
 * View-based pager adapter over a JSONArray. Each page's root View also serves as its key object.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /**
     * Holds whatever processData returned on the last setData; null means zero pages.
     */
    private JSONArray data;
    private Context context;

    // Constructor
    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Calls setData with no params and, unlike the three-argument constructor, does not call
     * processAdapterParams.
     */
    public BasePagerAdapter(Context context, Object data) {
        this.context = context;

        setData(data);
    }

    /**
     * processAdapterParams runs before setData, so parameters it keeps are in place when the data
     * hooks run. Both are overridable calls made from a constructor, so subclass field
     * initializers have not run yet.
     */
    public BasePagerAdapter(Context context, Object data, Object... params) {
        this.context = context;

        processAdapterParams(params);
        setData(data, params);
    }

    // Pager adapter required methods
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This is an identity test, so the object returned by instantiateItem must be the page's
        // root View itself for a page to be matched.
        return view == object;
    }

    // Data
    public void processAdapterParams(Object... params) {
        // Override
    }

    public void preProcessData(Object inputData, boolean isAddToData, Object... params) {
        // Override
    }

    public JSONArray processData(Object inputData, boolean isAddToData, Object... params) {
        // Input that is not a JSONArray, including null, replaces the data with null.
        if (inputData instanceof JSONArray) return (JSONArray) inputData;
        else return null;
    }

    public void postProcessData(boolean isAddToData, Object... params) {
        // Override
    }

    public void setData(Object inputData, Object... params) {
        preProcessData(inputData, false, params);
        data = processData(inputData, false, params);
        postProcessData(false, params);
    }

    // Adapter data handling
    @Override
    public int getCount() {
        return getData() != null ? getData().size() : 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast to View means instantiateItem must return the View it added to the container.
        container.removeView((View) object);
    }

    public JSONArray getData() {
        return data;
    }

    public Object getItemData(int position) {
        // Out-of-range positions and missing data both give null rather than throwing.
        if (data != null && position >= 0 && position < getCount()) return data.get(position);
        else return null;
    }
}
