/*
 * Returns a fragment's scheduled executor metadata entries as a list that may be null.
 */
package net.caldalor.maksapp.fragment.transparent.interfaces;

import androidx.annotation.Nullable;

import java.util.List;

import net.caldalor.maksapp.models.ScheduledExecutorMetadata;

public interface ScheduledExecutorFragmentV2Listener {

    @Nullable
    List<ScheduledExecutorMetadata> getScheduledExecutorsMetadatas() ;
}
