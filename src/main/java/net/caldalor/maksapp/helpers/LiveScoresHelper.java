/*
 * Keeps the user's selected matches, grouped by tournament, in memory and in shared user
 * preferences. The state is one JSONArray of tournament objects, each with a "tournamentId" and a
 * "matches" array, read once when getInstance first creates the instance. processSelectedMatch
 * adds or removes one match, notifies the weakly held listeners of a change, then writes the whole
 * array back and pushes every selected matchId to Netmera as a user attribute. cleanOldMatches
 * prunes matches older than the keep window and saves without the Netmera push.
 */
package net.caldalor.maksapp.helpers;

import com.netmera.Netmera;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.caldalor.maksapp.adapter.recycler.SimpleFixtureRecyclerAdapter;
import net.caldalor.maksapp.fcm.netmera.MyNetmeraUser;
import net.caldalor.maksapp.interfaces.helper.MatchSelectionStatusListener;
import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class LiveScoresHelper {

    private static final String SELECTED_MATCHES_KEY = "SELECTED_MATCHES";
    /**
     * The cutoff is the current instant minus this many days, time of day included.
     */
    private static final int MAX_DAYS_TO_KEEP_MATCHES = 3;
    private static LiveScoresHelper INSTANCE;

    /**
     * Weak references let registered listeners be collected without unregistering; their cleared
     * entries are not pruned here.
     */
    private List<WeakReference<MatchSelectionStatusListener>> listeners = new ArrayList<>();
    private JSONArray userSelectedMatches;

    private LiveScoresHelper() {

    }

    /**
     * Finds the group by tournament id, taken from the match's "tournamentData" or else from its
     * own "tournamentId", and appends the match; with no such group, the match's tournament object
     * becomes a new group holding just this match. No matchId check is made, so adding the same
     * match twice stores it twice.
     */
    private void addMatchToUserSelectedMatches(JSONObject dataObject) {
        JSONObject tournamentData = extractTournamentJsonObject(dataObject);
        if (tournamentData == null) {
            tournamentData = new JSONObject();
        }
        String tournamentId = extractTournamentIdFromTournamentJsonObject(tournamentData);
        if (tournamentId == null) {
            tournamentId = DataExtractor.getString("tournamentId", dataObject);
            tournamentData.put("tournamentId", tournamentId);
        }
        for (JSONObject selectedTournamentJsonObject : ((Iterable<JSONObject>) (Iterable) userSelectedMatches)) {
            String selectedTournamentId = extractTournamentIdFromTournamentJsonObject(selectedTournamentJsonObject);
            if (selectedTournamentId.equalsIgnoreCase(tournamentId)) {
                // The tournament object is kept once at group level, so the stored match drops its
                // "tournamentData" entry.
                dataObject.remove("tournamentData");
                ((JSONArray) selectedTournamentJsonObject.get("matches")).add(dataObject);
                notifyListenersOnMatchSelectionStatusChanged(dataObject);
                return;
            }
        }
        tournamentData.remove("ItemViewType");
        dataObject.remove("tournamentData");
        JSONArray matchesOfTournament = new JSONArray();
        matchesOfTournament.add(dataObject);
        tournamentData.put("matches", matchesOfTournament);
        userSelectedMatches.add(tournamentData);
        notifyListenersOnMatchSelectionStatusChanged(dataObject);

    }

    private String extractTournamentIdFromTournamentJsonObject(JSONObject tournamentJsonObject) {
        return DataExtractor.getString("tournamentId", tournamentJsonObject);
    }

    private JSONObject extractTournamentJsonObject(JSONObject matchDataObject) {
        return DataExtractor.getJSONObject("tournamentData", matchDataObject);
    }

    public static LiveScoresHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LiveScoresHelper();
            INSTANCE.readUserSelectedMatchIds();
        }
        return INSTANCE;
    }

    private void notifyListenersOnMatchSelectionStatusChanged(JSONObject dataObject) {
        // A listener that was collected without being removed is skipped.
        for (WeakReference<MatchSelectionStatusListener> weakListener : listeners) {
            MatchSelectionStatusListener listener = weakListener.get();
            if (listener != null) {
                listener.onMatchSelectionStatusChanged(dataObject);
            }
        }
    }

    private void readUserSelectedMatchIds() {
        // The "[]" default gives an empty array when nothing has been saved yet.
        String json = SharedUserPrefManager.getInstance().readStringValue(SELECTED_MATCHES_KEY, "[]");
        userSelectedMatches = (JSONArray) JSONValue.parse(json);
    }

    /**
     * Looks up the first group with the same tournament id, removes the first match in it whose
     * matchId equals the given one ignoring case, and drops the group once it has no matches.
     * Listeners hear only about an actual removal.
     */
    private void removeMatchFromUserSelectedMatches(JSONObject dataObject) {
        JSONObject tournamentData = extractTournamentJsonObject(dataObject);
        String tournamentId = tournamentData != null ? extractTournamentIdFromTournamentJsonObject(tournamentData) : null;
        // As when adding, tournament data without an id falls back to the match's "tournamentId".
        if (tournamentId == null) {
            tournamentId = DataExtractor.getString("tournamentId", dataObject);
        }
        Iterator<Object> iterator = userSelectedMatches.iterator();
        while (iterator.hasNext()) {
            Object tournamentJsonObject = iterator.next();
            JSONObject selectedTournamentJsonObject = (JSONObject) tournamentJsonObject;
            String selectedTournamentId = extractTournamentIdFromTournamentJsonObject(selectedTournamentJsonObject);
            if (selectedTournamentId.equalsIgnoreCase(tournamentId)) {
                JSONArray matches = (JSONArray) selectedTournamentJsonObject.get("matches");
                boolean deleted = false;
                for (Object matchJsonObject : matches) {
                    String matchId = DataExtractor.getString("matchId", matchJsonObject);
                    if (matchId.equalsIgnoreCase(DataExtractor.getString("matchId", dataObject))) {
                        // Leaving both loops right after a removal keeps the iterators from
                        // advancing over a list that has just changed.
                        deleted = matches.remove(matchJsonObject);
                        if (deleted) {
                            notifyListenersOnMatchSelectionStatusChanged(dataObject);
                            break;
                        }
                    }
                }
                if (matches.isEmpty()) {
                    userSelectedMatches.remove(tournamentJsonObject);
                }
                break;
            }
        }
    }

    /**
     * Writes the full array as JSON; passing true also pushes the matchId list to Netmera.
     */
    private void saveUserSelectedMatchIds(boolean liveScoresSelectedMatchesOperation) {
        SharedUserPrefManager.getInstance().writeStringValue(SELECTED_MATCHES_KEY, userSelectedMatches.toJSONString(), 0);
        if (liveScoresSelectedMatchesOperation) {
            updateLiveScoreSelectedMatchesOnNetmera();
        }
    }

    /**
     * Ignores a listener that equals a live registered one; duplicates are found by equals, not
     * identity.
     */
    public void addOnMatchSelectionStatusistener(MatchSelectionStatusListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        for (WeakReference<MatchSelectionStatusListener> weakListener : listeners) {
            if (listener.equals(weakListener.get())) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Collects expired matches first and removes them in a second pass, so no array is changed
     * while it is being iterated. Example: at 14:00 on the 10th the cutoff is 14:00 on the 7th, so
     * a match parsed as 10:00 on the 7th goes and one at 16:00 stays. A date that fails to parse
     * is logged and its match kept; groups left empty are dropped.
     */
    public void cleanOldMatches() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -MAX_DAYS_TO_KEEP_MATCHES);
        Date oldDate = calendar.getTime();
        JSONArray oldMatches = new JSONArray();
        for (Object o : userSelectedMatches) {
            JSONArray matches = (JSONArray) ((JSONObject) o).get("matches");
            for (Object match : matches) {
                String date = DataExtractor.getString("date", (JSONObject) match);
                try {
                    Date matchDate = SimpleFixtureRecyclerAdapter.readFormat.parse(date);
                    if (matchDate.before(oldDate)) {
                        oldMatches.add(match);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray toRemoveOldTournaments = new JSONArray();
        for (Object tournamentData : userSelectedMatches) {
            JSONArray matches = (JSONArray) ((JSONObject) tournamentData).get("matches");
            matches.removeAll(oldMatches);
            if (matches.isEmpty()) {
                toRemoveOldTournaments.add(tournamentData);
            }
        }
        userSelectedMatches.removeAll(toRemoveOldTournaments);
        saveUserSelectedMatchIds(false);
    }

    /**
     * Returns the live array, not a copy; changes made through it are kept and saved with the next
     * write.
     */
    public JSONArray getUserSelectedMatches() {
        return userSelectedMatches;
    }

    /**
     * Scans every group and stops at the first matchId equal ignoring case; an empty selection
     * gives false, and a null argument throws NullPointerException.
     */
    public boolean isMatchSelected(String matchId) {
        boolean isSelected = false;
        for (Object tournamentData : userSelectedMatches) {
            JSONArray matches = (JSONArray) ((JSONObject) tournamentData).get("matches");
            for (Object match : matches) {
                String id = DataExtractor.getString("matchId", match);
                isSelected = matchId.equalsIgnoreCase(id);
                if (isSelected) {
                    break;
                }
            }
            if (isSelected) {
                break;
            }
        }
        return isSelected;
    }

    /**
     * Saves and pushes to Netmera after either branch, even when a removal found nothing; a null
     * isAdded fails on unboxing.
     */
    public void processSelectedMatch(JSONObject dataObject, Boolean isAdded) {
        if (isAdded) {
            addMatchToUserSelectedMatches(dataObject);
        } else {
            removeMatchFromUserSelectedMatches(dataObject);
        }
        saveUserSelectedMatchIds(true);
    }

    /**
     * Removes only the first entry whose live referent equals the listener; cleared entries never
     * match.
     */
    public void removenMatchSelectionStatusistener(MatchSelectionStatusListener listener) {
        WeakReference<MatchSelectionStatusListener> listenerToRemove = null;
        for (WeakReference<MatchSelectionStatusListener> weakListener : listeners) {
            if (listener.equals(weakListener.get())) {
                listenerToRemove = weakListener;
                break;
            }
        }
        if (listenerToRemove != null) {
            listeners.remove(listenerToRemove);
        }
    }

    /**
     * Sends every stored matchId, in group and match order, as one list on a fresh Netmera user
     * object; nothing is sent while the array is null.
     */
    public void updateLiveScoreSelectedMatchesOnNetmera() {
        if (userSelectedMatches != null) {
            List<String> ids = new ArrayList<>();
            for (Object o : userSelectedMatches) {
                JSONArray matches = (JSONArray) ((JSONObject) o).get("matches");
                for (Object match : matches) {
                    String id = DataExtractor.getString("matchId", match);
                    ids.add(id);
                }
            }
            MyNetmeraUser myNetmeraUser = new MyNetmeraUser();
            myNetmeraUser.setLiveScoresSelectedMatches(ids);
            Netmera.updateUser(myNetmeraUser);
        }
    }
}
