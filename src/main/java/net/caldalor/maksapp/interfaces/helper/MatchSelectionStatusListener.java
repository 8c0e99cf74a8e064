package net.caldalor.maksapp.interfaces.helper;

import net.minidev.json.JSONObject;

/**
 * Told when a match is added to or removed from the user's selected matches.
 */
public interface MatchSelectionStatusListener {

    void onMatchSelectionStatusChanged(JSONObject match);
}
