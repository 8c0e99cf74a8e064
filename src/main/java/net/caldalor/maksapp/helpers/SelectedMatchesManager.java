/*
 * Keeps the user's selected matches grouped by tournament in selectedTournaments, loaded from the
 * SELECTED_MATCHES preference on the first getInstance call and written back by save.
 * setMatchSelected adds or removes one match, then saves and sends all selected match ids to the
 * Netmera user; removeFinishedMatches prunes matches older than three days. Each added match, and
 * each match actually removed by removeMatch, is passed to the weakly held listeners. Tournament
 * and match ids are compared ignoring case.
 */
package net.caldalor.maksapp.helpers;

import android.content.Context;

import com.netmera.Netmera;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import config.PrefsManager;
import json.DataMap;
import json.JsonHelper;
import json.JsonList;
import listener.MatchSelectionListener;
import net.caldalor.maksapp.adapter.recycler.SimpleFixtureRecyclerAdapter;
import net.caldalor.maksapp.fcm.netmera.MyNetmeraUser;
import util.IntValueExtractor;

public class SelectedMatchesManager {

    /**
     * List of tournament maps, each holding a tournamentId and a "matches" JsonList of match maps;
     * null until loadSelected runs.
     */
    public JsonList selectedTournaments;

    /**
     * Holds WeakReferences to MatchSelectionListener objects, so registering does not keep a
     * listener alive.
     */
    public List listeners = new ArrayList();
    public static SelectedMatchesManager instance;


    /**
     * Callers that go through getInstance get selectedTournaments already loaded from preferences.
     */
    public static SelectedMatchesManager getInstance(){
        if (instance == null) {
            instance = new SelectedMatchesManager();
            instance.loadSelected();
        }
        return instance;
    }

    public SelectedMatchesManager(){
    }

    public final String getTournamentId(DataMap tournamentData){

        return IntValueExtractor.getString("tournamentId", tournamentData);
    }

    public final DataMap getTournamentData(DataMap itemData){
        return IntValueExtractor.getMap("tournamentData",itemData);
    }


    public final void addMatch(DataMap itemData) {

        // The tournament id comes from the nested tournamentData first, else from the item's own
        // tournamentId, which is then written into that map so a new entry carries it. Example:
        // item {matchId m1, tournamentId 7} without tournamentData becomes the entry {tournamentId
        // 7, matches [item]}.
        DataMap tournamentData = getTournamentData(itemData);
        if(tournamentData == null)
            tournamentData = new DataMap();


        String tournamentId = getTournamentId(tournamentData);

        if (tournamentId == null) {
            tournamentId = IntValueExtractor.getString("tournamentId", itemData);
            tournamentData.put("tournamentId", tournamentId);
        }

        // No matchId check is made here, so adding the same match twice stores it twice.
        for (Object tournament : selectedTournaments) {
            DataMap map = (DataMap) tournament;
            String mapId = getTournamentId(map);
            if (mapId.equalsIgnoreCase(tournamentId)) {
                // The nested tournamentData is stripped before storing, so stored matches do not
                // repeat the tournament fields.
                itemData.remove("tournamentData");
                JsonList matches = (JsonList) map.get("matches");
                matches.add(itemData);
                notifyListeners(itemData);
                return;
            }
        }
        tournamentData.remove("ItemViewType");
        itemData.remove("tournamentData");

        JsonList matches = new JsonList();
        matches.add(itemData);
        tournamentData.put("matches", matches);
        selectedTournaments.add(tournamentData);

        notifyListeners(itemData);
    }

    public void addListener(MatchSelectionListener listener){

        if(listeners == null)
            listeners = new ArrayList();
        // A second registration of an equal listener is detected against each live referent and
        // ignored.
        for (WeakReference referance : (List<WeakReference>) listeners)
            if(listener.equals(referance.get()))
                return;

        listeners.add(new WeakReference(listener));
    }

    public void removeFinishedMatches(){

        // The cutoff is now minus three days: a match dated 3 days and 1 hour ago is removed, one
        // dated 2 days ago is kept.
        Calendar maxRead = Calendar.getInstance();
        maxRead.add(Calendar.DAY_OF_MONTH, -3);
        Date dateLimit = maxRead.getTime();

        JsonList removeList = new JsonList();
        for( Object tournamentMap : selectedTournaments){
            JsonList matches = (JsonList)((DataMap) tournamentMap).get("matches");

                for ( Object matchData : matches){
                    String matchDate = IntValueExtractor.getString("date", (DataMap) matchData);
                    try {

                        // An unparseable date is printed and that match is kept.
                        Date parsedMatchDate = SimpleFixtureRecyclerAdapter.readFormat.parse(matchDate);
                        if(parsedMatchDate.before(dateLimit)) {
                            removeList.add(matchData);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }



        }
        // Removal runs in a second pass because changing the lists inside their own for-each would
        // throw ConcurrentModificationException; removeAll drops equal matches from every
        // tournament, and tournaments left empty are removed.
        JsonList removeTournaments = new JsonList();
        for( Object tournamentMap : selectedTournaments){
            JsonList matches = (JsonList)((DataMap) tournamentMap).get("matches");
            matches.removeAll(removeList);
            if(matches.isEmpty()){
                removeTournaments.add(tournamentMap);
            }
        }

        selectedTournaments.removeAll(removeTournaments);
        // Pruning passes false, so the Netmera user is not updated here.
        save(false);
    }

    public JsonList getSelectedTournaments(){
        return selectedTournaments;
    }

    public boolean isMatchSelected(String matchId){
        for (Object tournament : selectedTournaments) {
            DataMap map = (DataMap) tournament;
            JsonList matches = (JsonList) map.get("matches");
            for (Object match : matches) {
                String localMatch = IntValueExtractor.getString("matchId", match);
                // matchId must be non-null.
                if (matchId.equalsIgnoreCase(localMatch)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void notifyListeners(DataMap matchData){
        // A listener that was collected without being removed is skipped.
        for (WeakReference referance : (List<WeakReference>) listeners)
            if (referance.get() != null)
                ((MatchSelectionListener)referance.get()).onMatchSelectionStatusChanged(matchData);
    }

    public void setMatchSelected(DataMap matchData, Boolean checkStatus){

        // A null checkStatus throws on unboxing; the selection is saved and sent to Netmera even
        // when nothing changed.
        if(checkStatus){
            addMatch(matchData);
        }else{
            removeMatch(matchData);
        }
        save(true);
    }

    public final void loadSelected(){

        PrefsManager prefs = PrefsManager.getInstance();
        // The "[]" default makes a first run start with an empty list.
        String data = prefs.getString("SELECTED_MATCHES", "[]");
        selectedTournaments = (JsonList)JsonHelper.parse(data);

    }

    public final void removeMatch(DataMap itemData) {

        DataMap tournamentData = getTournamentData(itemData);

        String tournamentId = null;
        if(tournamentData != null){
             tournamentId = getTournamentId(tournamentData);
        }
        // As in addMatch, tournament data without an id falls back to the item's tournamentId.
        if(tournamentId == null){
            tournamentId = IntValueExtractor.getString("tournamentId", itemData);
        }


        for (Object tournament : selectedTournaments) {
            DataMap map = (DataMap) tournament;
            String mapId = getTournamentId(map);
            if (mapId.equalsIgnoreCase(tournamentId)) {
                JsonList matches = (JsonList)map.get("matches");
                String matchId = IntValueExtractor.getString("matchId", itemData);
                for(Object match : matches) {
                    String localMatch = IntValueExtractor.getString("matchId", match);
                    if (localMatch.equalsIgnoreCase(matchId)) {
                        // Breaking right after the remove keeps the for-each from continuing over
                        // the changed list; listeners hear only about a match that was actually
                        // removed.
                        if(matches.remove(match)) {
                            notifyListeners(itemData);
                            break;
                        }
                    }
                }
                // The break that follows ends the outer loop before its iterator sees the removed
                // tournament.
                if(matches.isEmpty())
                    selectedTournaments.remove(map);
                break;
            }
        }
    }


    public void removeListener(MatchSelectionListener matchSelectionListener) {
        WeakReference toRemove = null;
        // The match is found first and removed after the loop, so the list does not change during
        // iteration.
        for(WeakReference reference : (List<WeakReference>) listeners){
            if(matchSelectionListener.equals(reference.get())){
                toRemove = reference;
                break;
            }
        }
        if(toRemove != null)
            listeners.remove(toRemove);
    }

    public final void save(boolean netmeraUpdate) {
        PrefsManager mgr = PrefsManager.getInstance();
        mgr.putString("SELECTED_MATCHES", selectedTournaments.toJsonString(), Context.MODE_PRIVATE);

        if (netmeraUpdate)
            updateNetmeraUser();
    }

    public void updateNetmeraUser(){
        if(selectedTournaments != null){
            // Collects every stored matchId across all tournaments, in storage order and with
            // repeats, as the user's selected matches.
            List matchList = new ArrayList();
            for (Object tournament : selectedTournaments) {
                DataMap map = (DataMap) tournament;
                JsonList matches = (JsonList) map.get("matches");
                for (Object match : matches) {
                    String localMatch = IntValueExtractor.getString("matchId", match);
                    matchList.add(localMatch);
                }
            }
            MyNetmeraUser customUser = new MyNetmeraUser();
            customUser.setLiveScoresSelectedMatches(matchList);
            Netmera.updateUser(customUser);
        }
    }

}
