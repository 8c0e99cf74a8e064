/*
 * Declares a batch-job hook and a launcher counter that takes a non-null key and a default value.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

import androidx.annotation.NonNull;

public interface BatchJobActivityListener {

    void doBatchJobs();

    void launcherCounter(@NonNull String key, int defaultValue);
}
