/*
 * Callbacks for competition changes; points arrive as a String, while ticket changes carry no
 * value.
 */
package app.competition.listener;

public interface CompetitionListener {

    public void onCompetitionUserPointsChanged(String points);
    public void onCompetitionMemberTicketsNumberChanged();
}
