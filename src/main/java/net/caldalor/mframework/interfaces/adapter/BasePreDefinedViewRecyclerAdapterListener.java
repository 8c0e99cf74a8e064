package net.caldalor.mframework.interfaces.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface to be used with BasePreDefinedViewRecyclerAdapter
 * Child classes to implement this interface will need to override the onCreatePreDefinedViewHolder() and onBindPreDefinedViewHolder()
 * methods of this interface to be able to populate the views with appropriate data
 */
public interface BasePreDefinedViewRecyclerAdapterListener {

    /**
     * Override this method to define which view class will be used for this position
     * reference viewType to decide based on position which view to use
     * @param parent ViewGroup
     * @param viewType int
     * @return RecyclerView.ViewHolder object
     */
    public RecyclerView.ViewHolder onCreatePreDefinedViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Override this method to define how data will be populated in views
     * reference viewType to decide based on position which view to use
     * @param holder RecyclerView.ViewHolder
     * @param position int
     */
    public void onBindPreDefinedViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);
}
