package net.caldalor.maksapp.helpers;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONValue;

/**
 * Singleton that keeps the matches the user voted on in shared preferences. Each entry has an "id"
 * and a "date" holding epoch milliseconds as text.
 */
@SuppressWarnings({"UnusedReturnValue", "unused", "CanBeFinal"})
public class UserBetMatchHelper {

    private static UserBetMatchHelper INSTANCE;
    private static final String VOTED_MATCHES_KEY = "USER_VOTED_MATCHES";
    private static final int MAX_DAYS_TO_KEEP_VOTED_MATCHES = 2;
    public static final String VOTED_MATCH_ID_KEY = "id";
    public static final String VOTED_MATCH_VOTE_DATE_KEY = "date";

    private JSONArray votedMatches;

    private UserBetMatchHelper(){

    }


    //private methods
    private void addMatchToVotedMatches(@NonNull Object match) {

        // Duplicates are detected by "id", ignoring case.
        if (!isMatchVotedBefore(match)){
            this.votedMatches.add(match);
        }

    }

    /**
     * Instance for Singleton object
     *
     * @return {@link UserBetMatchHelper}
     */
    public static UserBetMatchHelper getInstance() {

        if (INSTANCE == null){
            INSTANCE = new UserBetMatchHelper();
            INSTANCE.readVotedMatches();
        }

        return INSTANCE;
    }

    private void readVotedMatches() {

        // The "[]" default gives an empty list when nothing is stored. The cast assumes the stored
        // text is a JSON array.
        this.votedMatches = (JSONArray) JSONValue.parse(SharedUserPrefManager.getInstance().readStringValue(VOTED_MATCHES_KEY, "[]"));

    }

    private void removeMatchFromVotedMatches(@NonNull Object match) {

        if (this.votedMatches != null){
            // The equal object is removed, and so is any entry with its "id", ignoring case, as
            // the check used when adding compares, so a fresh copy of the entry removes it.
            this.votedMatches.remove(match);
            String matchId = DataExtractor.getString(VOTED_MATCH_ID_KEY, match);
            Iterator<Object> iterator = this.votedMatches.iterator();
            while (matchId != null && iterator.hasNext()){
                if (matchId.equalsIgnoreCase(DataExtractor.getString(VOTED_MATCH_ID_KEY, iterator.next()))){
                    iterator.remove();
                }
            }
        }

    }

    private void saveVotedMatches() {

        SharedUserPrefManager.getInstance().writeStringValue(VOTED_MATCHES_KEY, this.votedMatches.toJSONString(), 0);

    }

    //public methods

    /**
     * Deletes the local save after the saving period is finshed
     *
     */
    public void cleanOldVotedMatches() {

        Calendar calendar = Calendar.getInstance();
        // Cutoff is now minus two days with the time of day kept.
        calendar.add(Calendar.DAY_OF_MONTH, -MAX_DAYS_TO_KEEP_VOTED_MATCHES);
        Date twoDaysBeforeToday = calendar.getTime();
        JSONArray itemsToDelete = new JSONArray();

        for (Object item : this.votedMatches){
            String stringDateOfVote = DataExtractor.getString(VOTED_MATCH_VOTE_DATE_KEY, item);
            // The "date" value must be a decimal millisecond count. parseLong throws on anything
            // else, which ends the cleanup before anything is removed or saved.
            Date dateOfVote = new Date(Long.parseLong(stringDateOfVote));

            if (dateOfVote.before(twoDaysBeforeToday)){
                itemsToDelete.add(item);
            }
        }

        // Two passes so that the array is not modified while it is being iterated.
        for (Object item : itemsToDelete){
            this.votedMatches.remove(item);
        }

        this.saveVotedMatches();
    }

    /**
     * Returns the voted matches
     *
     * @return {@link net.minidev.json.JSONArray}
     */
    public JSONArray getVotedMatches() {
        return votedMatches;
    }

    /**
     * Checking wheter the match is voted or not in sharedPreferences storage
     *
     * @param match Model Object coming from service response
     * @return boolean
     */
    public boolean isMatchVotedBefore(@NonNull Object match){

        if (this.votedMatches != null){
            String matchId = DataExtractor.getString(VOTED_MATCH_ID_KEY, match);
            if (matchId != null){
                for (Object item : this.votedMatches){
                    if (matchId.equalsIgnoreCase(DataExtractor.getString(VOTED_MATCH_ID_KEY, item))){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Adds the match to or removes it from the voted matches
     * and then saves them
     *
     * @param match Model Object from Service Response
     * @param voted whether the match should be kept as voted
     */
    public void processVotedMatch(@NonNull Object match, Boolean voted){

        if (voted){
            this.addMatchToVotedMatches(match);
        }else {
            this.removeMatchFromVotedMatches(match);
        }

        // Saved after every call, whether or not the list changed.
        this.saveVotedMatches();

    }
}
