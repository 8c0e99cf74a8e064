/*
 * Holds recycler items as a JsonList and gives subclasses access to the hosting activity or
 * fragment. Input runs through preProcessData, processData and postProcessData in that order on
 * each setData or addData, and processData chooses what is stored or appended. Each constructor
 * keeps a single host in a weak reference, so the context helpers return null once that host is
 * collected. Item lookups and updates are bounded by getItemCount, which is zero while data is
 * null.
 */
package net.caldalor.mframework.base.adapter.recycler;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import json.JsonList;

import java.lang.ref.WeakReference;

public abstract class BaseJsonRecyclerAdapter<T extends RecyclerView.ViewHolder> extends BaseSelectionRecyclerAdapter<T> {

    /**
     * Flat item list behind getItemCount; null means no items.
     */
    protected JsonList data;
    /**
     * Only one of the two references is set, depending on the constructor. The other stays null
     * and decides which branch the context helpers take.
     */
    protected WeakReference<FragmentActivity> fragmentActivityWeakReference;
    protected WeakReference<Fragment> fragmentWeakReference;

    // Constructor
    public BaseJsonRecyclerAdapter(FragmentActivity fragmentActivity, Object... params) {
        fragmentActivityWeakReference = new WeakReference<>(fragmentActivity);

        // processAdapterParams is an overridable call made during construction, so subclass field
        // initializers and subclass constructor bodies have not run when it executes.
        processAdapterParams(params);
    }

    public BaseJsonRecyclerAdapter(Fragment fragment, Object... params) {
        fragmentWeakReference = new WeakReference<>(fragment);

        processAdapterParams(params);
    }

    // Data
    public void processAdapterParams(Object... params) {
        // Override
    }

    public void preProcessData(Object inputData, boolean isAddToData, Object... params) {
        // Override
    }

    /**
     * Input that is not a JsonList, including null, yields null, which setData stores and which
     * leaves zero items.
     */
    public JsonList processData(Object inputData, boolean isAddToData, Object... params) {
        if (inputData instanceof JsonList) return (JsonList) inputData;
        else return null;
    }

    public void postProcessData(boolean isAttToData, Object... params) {
        // Override
    }

    public void setData(Object inputData, Object... params) {
        preProcessData(inputData, false, params);
        data = processData(inputData, false, params);
        postProcessData(false, params);
    }

    /**
     * data must already be non-null here because the processed list is appended to it directly, so
     * setData has to come first.
     */
    public void addData(Object inputData, Object... params) {
        preProcessData(inputData, true, params);
        data.appendAll(processData(inputData, true, params));
        postProcessData(true, params);
    }

    public void clearData() { data = null; }

    public JsonList getData() {
        return data;
    }

    public Object getItemData(int position) {
        if (getData() != null && position >= 0 && position < getItemCount()) return getData().get(position);
        else return null;
    }

    /**
     * Replaces the item in place. Out-of-range positions and null data are ignored.
     * notifyItemChanged runs only when shouldNotify is true, so a caller passing false must
     * refresh the view itself.
     */
    public void updateData(int position, Object newItemData, boolean shouldNotify) {

        if (getData() != null && position >= 0  && position < getItemCount()) {
            getData().set(position, newItemData);
            if (shouldNotify) notifyItemChanged(position);
        }
    }

    // Adapter general
    @Override
    public int getItemCount() { return getData() != null ? getData().size() : 0; }

    // Context
    public Context getContext() {
        if (fragmentActivityWeakReference != null) {
            // The activity path returns the application context, while the fragment path returns
            // the fragment's own context.
            // A collected activity or fragment gives null.
            return fragmentActivityWeakReference.get() != null ? fragmentActivityWeakReference.get().getApplicationContext() : null;
        }
        else if (fragmentWeakReference != null) {
            return fragmentWeakReference.get() != null ? fragmentWeakReference.get().getContext() : null;
        }

        return null;
    }

    /**
     * With a fragment host this returns the fragment's activity, which is null while the fragment
     * is not attached.
     */
    public FragmentActivity getFragmentActivity() {
        if (fragmentActivityWeakReference != null) return fragmentActivityWeakReference.get();
        else if (fragmentWeakReference != null) return fragmentWeakReference.get() != null ? fragmentWeakReference.get().getActivity() : null;

        return null;
    }

    /**
     * isInstance guards the cast, so a host of another type yields null instead of throwing.
     */
    public <T extends FragmentActivity> T getFragmentActivityAs(Class<T> returnType) {
        return (getFragmentActivity() != null && returnType.isInstance(getFragmentActivity())) ? returnType.cast(getFragmentActivity()) : null;
    }

    public Fragment getFragment() {
        if (fragmentWeakReference != null) return fragmentWeakReference.get();

        return null;
    }

    public <T extends Fragment> T getFragmentAs(Class<T> returnType) {
        return (getFragment() != null && returnType.isInstance(getFragment())) ? returnType.cast(getFragment()) : null;
    }

    /**
     * Only the immediate parent is examined, and its class must match exactly. A parent that is a
     * subclass of parentClass gives false, as does a missing fragment or parent.
     */
    public boolean isUnderParentFragment(Class<? extends Fragment> parentClass) {

        Fragment fragment = getFragment();

        if (fragment != null) {
            Fragment parentFragment = fragment.getParentFragment();

            if (parentFragment != null) {
                return parentFragment.getClass().equals(parentClass);
            }
        }

        return false;
    }
}
