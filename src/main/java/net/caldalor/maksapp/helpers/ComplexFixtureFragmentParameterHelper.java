/*
 * Static readers for a fragment parameter expected to be a JSONObject: each casts the untyped
 * argument and reads one fixed key. A null parameter or a missing key yields null, except for the
 * standings API key, which falls back to a default name. The stage-style value names a raw
 * resource whose JSON RawFileManager loads and this code casts to an array. A parameter of another
 * type, or a non-String value under a key, throws ClassCastException.
 */
package net.caldalor.maksapp.helpers;

import net.caldalor.mframework.manager.file.RawFileManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class ComplexFixtureFragmentParameterHelper {

    private static final String LEAGUE_ID_PARAMETER_KEY = "LeagueId";
    private static final String SPORT_ID_PARAMETER_KEY = "SportId";

    private static final String LEAGUE_STANDINGS_API_NAME_PARAMETER_KEY = "LeagueStandingsApiKey";
    private static final String STAGE_STYLE_PARAMETER_KEY = "StageStyle";

    public static String getLeagueId(Object fragmentParameter) {
        JSONObject jsonObject = (JSONObject) fragmentParameter;
        if (jsonObject != null && jsonObject.containsKey(LEAGUE_ID_PARAMETER_KEY)) {
            return (String) jsonObject.get(LEAGUE_ID_PARAMETER_KEY);
        }
        return null;
    }

    public static String getLeagueStandingsApiKey(Object fragmentParameter) {
        JSONObject jsonObject = (JSONObject) fragmentParameter;
        if (jsonObject != null && jsonObject.containsKey(LEAGUE_STANDINGS_API_NAME_PARAMETER_KEY)) {
            return (String) jsonObject.get(LEAGUE_STANDINGS_API_NAME_PARAMETER_KEY);
        }
        // The default applies both to a null parameter and to a parameter without the key; a key
        // that is present with a null value returns null instead.
        return "GetFootballLeagueStandings";
    }
    public static JSONArray getSelectorItemStageStyleData(Object fragmentParameter) {
        JSONObject jsonObject = (JSONObject) fragmentParameter;
        if (jsonObject != null ) {
            String stageStyleKey = (String) jsonObject.get(STAGE_STYLE_PARAMETER_KEY);
            if (stageStyleKey != null){
                return (JSONArray) RawFileManager.getInstance().getJsonFromRawResource(stageStyleKey);
            }
        }
        return null;
    }
    public static String getSportId(Object fragmentParameter) {
        JSONObject jsonObject = (JSONObject) fragmentParameter;
        if (jsonObject != null && jsonObject.containsKey(SPORT_ID_PARAMETER_KEY)) {
            return (String) jsonObject.get(SPORT_ID_PARAMETER_KEY);
        }
        return null;
    }
}
