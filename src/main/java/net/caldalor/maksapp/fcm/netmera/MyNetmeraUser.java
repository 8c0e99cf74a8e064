package net.caldalor.maksapp.fcm.netmera;

import com.netmera.NetmeraUser;

import java.util.List;

/**
 * The app's Netmera user profile: the ids of the selected matches and TV programs.
 */
public class MyNetmeraUser extends NetmeraUser {

    public static final String LIVE_SCORES_SELECTED_MATCHES = "liveScoresSelectedMatches";
    public static final String SELECTED_TV_PROGRAMS = "selectedTVPrograms";

    public void setLiveScoresSelectedMatches(List<String> matchIds) {
        attributes.put(LIVE_SCORES_SELECTED_MATCHES, matchIds);
    }

    public void setSelectedTVPrograms(List<String> programIds) {
        attributes.put(SELECTED_TV_PROGRAMS, programIds);
    }
}
