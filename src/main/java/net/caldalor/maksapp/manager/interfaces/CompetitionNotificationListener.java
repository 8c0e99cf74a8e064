/*
 * Callbacks for a points change, with a competition id that may be null, and a tickets-count
 * change.
 */
package net.caldalor.maksapp.manager.interfaces;

import androidx.annotation.Nullable;

public interface CompetitionNotificationListener {
    void onCompetitionUserPointsChanged(@Nullable String competitionId);

    void onCompetitionMemberTicketsNumberChanged();
}
