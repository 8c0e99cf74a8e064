/*
 * Supplies metadata for scheduled executors; the list is marked @Nullable, so callers must handle
 * null.
 */
package net.caldalor.maksapp.activity.transparent.interfaces;

import androidx.annotation.Nullable;

import java.util.List;

import net.caldalor.maksapp.models.ScheduledExecutorMetadata;

public interface ScheduledExecutorListener {

    @Nullable
    public List<ScheduledExecutorMetadata> getScheduledExecutorsMetadatas();

}
